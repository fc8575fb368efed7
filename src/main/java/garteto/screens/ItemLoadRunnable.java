/*
 * Posted by GameScreen.loadLevel in mode 1 to refresh GoalManager goals for the captured cage.
 */
package garteto.screens;

import garteto.model.Cage;
import garteto.reward.GoalManager;

class ItemLoadRunnable
  implements Runnable
{
  private final Cage cage;
  final GameScreen owner;
 
  ItemLoadRunnable(GameScreen owner, Cage cage)
  {
    this.owner = owner;
    this.cage = cage;
  }

  public void run() {
    GoalManager.getInstance().updateGoals(this.cage);
  }
}
