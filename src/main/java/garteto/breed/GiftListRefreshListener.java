/*
 * Timer listener installed by GiftListAdapter; on each tick it asks the adapter to post a list
 * refresh.
 */
package garteto.breed;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class GiftListRefreshListener
  implements TimerListener
{
  final GiftListAdapter adapter;

  GiftListRefreshListener(GiftListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onTick(Timer timer) {
    this.adapter.scheduleRefresh();
  }
}
