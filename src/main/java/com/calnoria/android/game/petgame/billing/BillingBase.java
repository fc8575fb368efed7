package com.calnoria.android.game.petgame.billing;

import android.util.Log;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.Arrays;

import garteto.model.GameConfig;
import garteto.reward.UserDataManager;

/**
 * Shared purchase state for the store-specific billing classes.
 */
public abstract class BillingBase {
    public BirdlandGame game;
    protected int requestCode;
    protected String data;
    /**
     * 0 until a purchase call. It is set before launchPurchase so that response handlers can tell
     * items from offers.
     */
    private int billingType;

    public BillingBase(BirdlandGame game) {
        this.game = game;
    }

    public void purchase(int amount, String productId) {
        billingType = 1;
        launchPurchase(productId);
    }

    public void purchase(String productId) {
        billingType = 2;
        launchPurchase(productId);
    }

    public int getBillingType() {
        return billingType;
    }

    /**
     * Keeps the last activity result. This also overwrites requestCode with the incoming code.
     */
    public void onActivityResult(int requestCode, String data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public void launchPurchase(String productId) {
        Log.d("PAYMENT", "Launching purchase of " + productId);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    void showError(String message) {
        Log.e("PAYMENT", "**** Error: " + message);
        // Posted to the UI thread because store responses may arrive on other threads.
        game.currentActivity.runOnUiThread(new ErrorDialogTask(this, "Error: " + message));
    }

    static String itemType(String productId) {
        GameConfig config = UserDataManager.getInstance().userData.config;
        // Returns "feather" only when the sku is in featherSkus and not in coinSkus. An unknown
        // sku counts as "coin".
        return !Arrays.asList(config.coinSkus).contains(productId) && Arrays.asList(config.featherSkus).contains(productId) ? "feather" : "coin";
    }

    static int itemIndex(String productId) {
        GameConfig config = UserDataManager.getInstance().userData.config;
        int index = Arrays.asList(config.coinSkus).indexOf(productId);
        // Position in coinSkus, else in featherSkus, else 0. With coinSkus [a,b] and featherSkus
        // [c,d]: "b" gives 1, "d" gives 1, "x" gives 0.
        return index >= 0 ? index : Math.max(0, Arrays.asList(config.featherSkus).indexOf(productId));
    }
}
