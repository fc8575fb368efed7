package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ItemFailedRunnable implements Runnable
{
    final GameScreen owner;
    
    ItemFailedRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Same createDialog call with 0 as ItemParseErrorRunnable, so both failures look alike.
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
