/*
 * Finishes billing setup for the PurchaseManager. On success it marks the manager connected and
 * queries inventory for its SKU list. On failure it falls back to a BillingController and shows
 * the error.
 */
package com.calnoria.android.game.petgame.billing;

import android.util.Log;

import com.calnoria.android.game.petgame.activity.MainActivity;

import garteto.iab.BillingResult;
import garteto.iab.SetupResultListener;

class SetupFinishedListener implements SetupResultListener {
    final PurchaseManager controller;

    SetupFinishedListener(PurchaseManager purchaseManager) {
        this.controller = purchaseManager;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("PAYMENT", "Setup finished.");
        if (result.isSuccess()) {
            this.controller.connected = true;
            Log.d("PAYMENT", "Setup successful. Querying inventory.");
            this.controller.billingHelper.queryInventory(this.controller.skuList);
            return;
        }
        // The cast requires the current activity to be a MainActivity, whose UI handler the
        // fallback controller uses.
        this.controller.billingController = new BillingController(this.controller.game, ((MainActivity) this.controller.game.currentActivity).getUiHandler());
        this.controller.showError("Problem setting up in-app billing: " + result);
    }
}
