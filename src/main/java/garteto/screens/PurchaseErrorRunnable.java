package garteto.screens;

import com.calnoria.android.game.petgame.PetGame;

import garteto.ui.AppUtils;

class PurchaseErrorRunnable implements Runnable
{
    final PurchaseCallback owner;
    
    PurchaseErrorRunnable(final PurchaseCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(PetGame.getInstance().activity, 0).show();
    }
}
