package com.calnoria.android.game.petgame.billing;

/**
 * Outcome passed to onPurchaseResult for a product.
 */
public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED
}
