/*
 * Receives purchase-state events from the billing service for a BillingController and routes
 * completed purchases back to it. A PURCHASED result is dispatched by the game's billing type: 1
 * goes to checkItem and 2 goes to checkOffer. Every event is also logged.
 */
package com.calnoria.android.game.petgame.billing;

import android.os.Handler;
import android.util.Log;

import com.calnoria.android.game.petgame.BirdlandGame;

class BillingListener extends BillingResponseHandler {
    final BillingController controller;

    public BillingListener(BillingController billingController, Handler handler) {
        super(billingController.game.activity, handler);
        this.controller = billingController;
    }

    @Override
    public void onBillingSupported(boolean supported) {
        if (!supported) {
            Log.d("gago", "showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID)");
        }
    }

    @Override
    public void onPurchaseResult(PurchaseState purchaseState, String productId, String orderId, long purchaseTime, String developerPayload) {
        // Only PURCHASED triggers a server check; other states, and billing types other than 1 or
        // 2, just reach the logging below.
        if (purchaseState.equals(PurchaseState.PURCHASED)) {
            if (BirdlandGame.getInstance().billing.getBillingType() == 1) {
                // The order id is what the server call receives as its notification id.
                this.controller.checkItem(orderId, productId, purchaseTime);
            } else if (BirdlandGame.getInstance().billing.getBillingType() == 2) {
                this.controller.checkOffer(orderId, productId, purchaseTime);
            }
        }
        // Without a developer payload the log line ends after the state; otherwise the payload is
        // appended on a tab-indented line.
        if (developerPayload == null) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(productId)).append("::").append(purchaseState.toString()).toString());
            return;
        }
        Log.d("Google-IAB", new StringBuilder(String.valueOf(productId)).append("::").append(purchaseState).append("\n\t").append(developerPayload).toString());
    }

    @Override
    public void onPurchaseRequested(PurchaseData purchaseData, ResponseCode responseCode) {
        // No retry or alert happens here; each response code only produces a log line naming the
        // SKU.
        if (responseCode == ResponseCode.RESULT_OK) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(purchaseData.sku)).append(" ::sending purchase request").toString());
        } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(purchaseData.sku)).append(" ::dismissed purchase dialog").toString());
        } else {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(purchaseData.sku)).append(" ::request purchase returned ").append(responseCode).toString());
        }
    }
}
