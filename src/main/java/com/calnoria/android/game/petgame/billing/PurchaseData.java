package com.calnoria.android.game.petgame.billing;

/**
 * Sku and developer payload handed to onPurchaseRequested.
 */
public class PurchaseData {
    public final String sku;
    public final String developerPayload;

    public PurchaseData(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }
}
