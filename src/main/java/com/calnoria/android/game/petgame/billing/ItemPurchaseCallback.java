/*
 * Handles the server's answer to an item check from BillingController. When the purchase is new,
 * it applies the coin or feather effect and records a payment event. It consumes nothing and only
 * logs errors.
 */
package com.calnoria.android.game.petgame.billing;

import com.socialin.android.SinLog;

import garteto.ui.Tracker;
import garteto.birdland.ResponseListener;
import garteto.reward.EffectApplier;

import org.json.JSONException;
import org.json.JSONObject;

class ItemPurchaseCallback implements ResponseListener {
    final BillingBase controller;
    private final String itemType;
    private final String payload;
    private final String sku;

    /**
     * BillingController passes the SKU index as str2 and the product id as str3, so sku holds the
     * index and payload holds the product id.
     */
    ItemPurchaseCallback(BillingBase billingController, String str, String str2, String str3) {
        this.controller = billingController;
        this.itemType = str;
        this.sku = str2;
        this.payload = str3;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        // Effect 17 is applied for coin and 18 for feather; any other type gets no effect but is
        // still tracked.
        if (response.getInt("exist") == 0) {
            if (this.itemType.equals("coin")) {
                EffectApplier.getInstance().applyEffect(17, this.sku, false, -1.0f, -1.0f);
            } else if (this.itemType.equals("feather")) {
                EffectApplier.getInstance().applyEffect(18, this.sku, false, -1.0f, -1.0f);
            }
            Tracker.trackEvent("Payment", this.itemType, this.payload, 1L);
        }
    }

    @Override
    public void onError(String s, Exception e) {
        SinLog.logDebug("error in response get item e:" + e + " response: " + s);
    }
}
