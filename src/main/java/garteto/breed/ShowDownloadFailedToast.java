/*
 * Posted after a non-JSON bird download failure and its cache cleanup; it shows the
 * AppUtils.createDialog dialog for 3.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowDownloadFailedToast
  implements Runnable
{
  @Override
  public void run()
  {
    AppUtils.createDialog(BirdlandGame.getInstance().activity, 3).show();
  }
}
