package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class RateDialogRunnable implements Runnable
{
    final GameScreen owner;
    
    RateDialogRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Shows the rate dialog over the game's current activity.
        AppUtils.showRateDialog(BirdlandGame.getInstance().activity);
    }
}
