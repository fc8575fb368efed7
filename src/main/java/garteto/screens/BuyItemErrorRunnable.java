/*
 * Shows the dialog built by AppUtils.createDialog with argument 0 when a gift-box purchase fails;
 * AddItemCallback.onError posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class BuyItemErrorRunnable implements Runnable
{
    final AddItemCallback owner;
    
    BuyItemErrorRunnable(final AddItemCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
