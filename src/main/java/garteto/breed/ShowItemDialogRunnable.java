/*
 * GiftResponseHandler runs this after every successful claim; it asks the game activity to show
 * dialog 24.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowItemDialogRunnable
  implements Runnable
{
  @Override
  public void run()
  {
    BirdlandGame.getInstance().activity.showDialog(24);
  }
}
