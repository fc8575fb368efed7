/*
 * When run, adds the stored bird to the game screen and then to the parrots list of the cage
 * UserDataManager reports as selected.
 */
package garteto.breed;

import garteto.model.Bird2;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

class AddBirdRunnable
  implements Runnable
{
  private final GameScreen cache;
  private final Bird2 bird;

  AddBirdRunnable(GameScreen cache, Bird2 bird)
  {
    this.cache = cache;
    this.bird = bird;
  }

  @Override
  public void run() {
    this.cache.addBird(this.bird);
    UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
  }
}
