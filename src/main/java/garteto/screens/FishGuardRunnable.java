package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.UserDataManager;

class FishGuardRunnable implements Runnable
{
    final GameScreen owner;
    
    FishGuardRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // The flag is set before dialog 14 is requested, and nothing here clears it.
        UserDataManager.getInstance().userData.fishGuardShown = true;
        BirdlandGame.getInstance().activity.showDialog(14);
    }
}
