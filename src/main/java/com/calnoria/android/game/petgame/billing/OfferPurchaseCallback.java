/*
 * Handles the server's answer to an offer check from BillingController. It claims the offer reward
 * and records a payment event only for a new purchase. It consumes nothing and ignores errors.
 */
package com.calnoria.android.game.petgame.billing;

import garteto.ui.Tracker;
import garteto.birdland.ResponseListener;
import garteto.model.Offer;
import garteto.reward.UserDataManager;

import org.json.JSONObject;

class OfferPurchaseCallback implements ResponseListener {
    final BillingBase controller;
    private final Offer offerItem;
    private final String sku;

    OfferPurchaseCallback(BillingBase billingController, Offer offer, String sku) {
        this.controller = billingController;
        this.offerItem = offer;
        this.sku = sku;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Status must be ok and exists must be 0; an absent exists counts as 1, so nothing is
        // claimed.
        if ("ok".equals(response.optString("status", "")) && response.optInt("exists", 1) == 0) {
            UserDataManager.getInstance().claimRouletteReward(this.offerItem);
            Tracker.trackEvent("Payment", "offer", this.sku, 1L);
        }
    }

    @Override
    public void onError(String raw, Exception e) {
    }
}
