/*
 * Shows the error dialog from AppUtils.createDialog with argument 0 after the item 234 purchase
 * fails; PurchaseCallback posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class PurchaseErrorRunnable implements Runnable
{
    final PurchaseCallback owner;
    
    PurchaseErrorRunnable(final PurchaseCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
