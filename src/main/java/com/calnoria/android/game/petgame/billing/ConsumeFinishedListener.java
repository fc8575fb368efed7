/*
 * Reports the result of consuming a purchase: success is only logged, while a failure is shown to
 * the player through the PurchaseManager's showError.
 */
package com.calnoria.android.game.petgame.billing;

import android.util.Log;

import garteto.iab.BillingResult;
import garteto.iab.ConsumeResultListener;
import garteto.iab.Purchase;

class ConsumeFinishedListener implements ConsumeResultListener {
    final PurchaseManager controller;

    ConsumeFinishedListener(PurchaseManager purchaseManager) {
        this.controller = purchaseManager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("PAYMENT", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        // In the shown check callbacks, rewards are granted before consumption starts, so nothing
        // is provisioned here.
        if (result.isSuccess()) {
            Log.d("PAYMENT", "Consumption successful. Provisioning.");
        } else {
            this.controller.showError("Error while consuming: " + result);
        }
        Log.d("PAYMENT", "End consumption flow.");
    }
}
