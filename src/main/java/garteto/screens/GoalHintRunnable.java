package garteto.screens;

import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class GoalHintRunnable implements Runnable
{
    final GameScreen owner;
    
    GoalHintRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Marks the goal hint as shown, then lets GoalManager open its dialog.
        UserDataManager.getInstance().userData.goalHintShown = true;
        GoalManager.getInstance().showDialog();
    }
}
