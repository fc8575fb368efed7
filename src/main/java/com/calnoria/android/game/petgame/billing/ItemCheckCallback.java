/*
 * Handles the server's answer to an item purchase check in the PurchaseManager flow. For a new
 * purchase it grants coins or feathers and records a payment event. Either way, it then schedules
 * consumption of the store purchase on the UI thread.
 */
package com.calnoria.android.game.petgame.billing;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.ui.Tracker;
import garteto.birdland.ResponseListener;
import garteto.iab.Purchase;
import garteto.reward.EffectApplier;

import org.json.JSONException;
import org.json.JSONObject;

class ItemCheckCallback implements ResponseListener {
    final PurchaseManager controller;
    private final String itemType;
    private final String sku;
    private final String payload;
    private final Purchase purchase;

    ItemCheckCallback(PurchaseManager purchaseManager, String str, String str2, String str3, Purchase purchase) {
        this.controller = purchaseManager;
        this.itemType = str;
        this.sku = str2;
        this.payload = str3;
        this.purchase = purchase;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        // An exist value of 0 is the only case that grants. Any other value skips the reward, but
        // the purchase is still consumed below. A missing exist key makes getInt throw, so neither
        // the reward nor consumption happens.
        if (response.getInt("exist") == 0) {
            if (this.itemType.equals("coin")) {
                EffectApplier.getInstance().applyEffect(17, this.sku, false, -1.0f, -1.0f);
            } else if (this.itemType.equals("feather")) {
                EffectApplier.getInstance().applyEffect(18, this.sku, false, -1.0f, -1.0f);
            }
            Tracker.trackEvent("Payment", this.itemType, this.payload, 1L);
        }
        BirdlandGame.getInstance().currentActivity.runOnUiThread(new ItemDeliverTask(this, this.purchase));
    }

    @Override
    public void onError(String str, Exception e) {
        // Failures are only logged and the purchase is not consumed.
        SinLog.logDebug("error in response get item e:" + e + " response: " + str);
    }
}
