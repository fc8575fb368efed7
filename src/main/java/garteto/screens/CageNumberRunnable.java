package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.UserDataManager;

class CageNumberRunnable implements Runnable
{
    final GameScreen owner;
    
    CageNumberRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // The hint is flagged as shown before dialog 19 is requested, and nothing here clears the
        // flag.
        UserDataManager.getInstance().userData.cageHintShown = true;
        BirdlandGame.getInstance().activity.showDialog(19);
    }
}
