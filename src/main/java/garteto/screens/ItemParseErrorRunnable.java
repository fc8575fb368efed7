package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ItemParseErrorRunnable implements Runnable
{
    final GameScreen owner;
    
    ItemParseErrorRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Same createDialog call with 0 as ItemFailedRunnable, so a parse error looks like a
        // failed item.
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
