/*
 * Receives the result of a purchase flow for the PurchaseManager. For a successful and verified
 * purchase, it starts the server check chosen by the game's billing type.
 */
package com.calnoria.android.game.petgame.billing;

import android.util.Log;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.iab.BillingResult;
import garteto.iab.Purchase;
import garteto.iab.PurchaseResultListener;

class PurchaseFinishedListener implements PurchaseResultListener {
    final PurchaseManager controller;

    PurchaseFinishedListener(PurchaseManager purchaseManager) {
        this.controller = purchaseManager;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("PAYMENT", "Purchase finished: " + result + ", purchase: " + purchase);
        if (result.isFailure()) {
            this.controller.showError("Error purchasing: " + result);
        } else if (this.controller.verifyPurchase(purchase)) {
            Log.d("PAYMENT", "Purchase successful.");
            Log.d("PAYMENT", " Starting  consumption.");
            // Type 1 routes to the item check and type 2 to the offer check; any other type does
            // nothing more after logging.
            if (BirdlandGame.getInstance().billing.getBillingType() == 1) {
                this.controller.checkItem(purchase);
            } else if (BirdlandGame.getInstance().billing.getBillingType() == 2) {
                this.controller.checkOffer(purchase);
            }
        } else {
            this.controller.showError("Error purchasing. Authenticity verification failed.");
        }
    }
}
