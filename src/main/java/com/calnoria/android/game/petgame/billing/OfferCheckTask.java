/*
 * Consumes the store purchase for an offer through the PurchaseManager's billing helper;
 * OfferCheckCallback posts it to the UI thread once the server has answered.
 */
package com.calnoria.android.game.petgame.billing;

import garteto.iab.Purchase;

class OfferCheckTask implements Runnable {
    final OfferCheckCallback owner;
    private final Purchase purchase;

    OfferCheckTask(OfferCheckCallback offerCheckCallback, Purchase purchase) {
        this.owner = offerCheckCallback;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        this.owner.controller.billingHelper.consumePurchase(this.purchase, this.owner.controller.listener);
    }
}
