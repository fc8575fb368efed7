/*
 * Handles the server's answer to an offer purchase check in the PurchaseManager flow. It claims
 * the offer's reward for a new purchase and then consumes the store purchase on the UI thread.
 */
package com.calnoria.android.game.petgame.billing;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.Tracker;
import garteto.birdland.ResponseListener;
import garteto.iab.Purchase;
import garteto.model.Offer;
import garteto.reward.UserDataManager;

import org.json.JSONObject;

class OfferCheckCallback implements ResponseListener {
    final PurchaseManager controller;
    private final Offer offerItem;
    private final String sku;
    private final Purchase purchase;

    OfferCheckCallback(PurchaseManager purchaseManager, Offer offer, String sku, Purchase purchase) {
        this.controller = purchaseManager;
        this.offerItem = offer;
        this.sku = sku;
        this.purchase = purchase;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The reward needs both status ok and exists 0. A missing exists key defaults to 1, so an
        // incomplete response grants nothing, yet consumption below still runs.
        if ("ok".equals(response.optString("status", "")) && response.optInt("exists", 1) == 0) {
            UserDataManager.getInstance().claimRouletteReward(this.offerItem);
            Tracker.trackEvent("Payment", "offer", this.sku, 1L);
        }
        BirdlandGame.getInstance().currentActivity.runOnUiThread(new OfferCheckTask(this, this.purchase));
    }

    /**
     * With no handling here, a failed check leaves the purchase unconsumed.
     */
    @Override
    public void onError(String raw, Exception e) {
    }
}
