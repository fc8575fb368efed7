/*
 * UI-thread step that calls notifyDataSetChanged on the dialog's adapter so every gift row
 * redraws.
 */
package garteto.breed;

class RefreshAdapterRunnable
  implements Runnable
{
  final GiftListAdapter adapter;

  RefreshAdapterRunnable(GiftListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void run()
  {
    this.adapter.panel.adapter.notifyDataSetChanged();
  }
}
