/*
 * When run, asks the game activity to show its dialog with id 23.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowBirdDialogRunnable
  implements Runnable
{
  @Override
  public void run()
  {
    BirdlandGame.getInstance().activity.showDialog(23);
  }
}
