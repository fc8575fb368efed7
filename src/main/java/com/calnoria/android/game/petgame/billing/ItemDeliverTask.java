/*
 * Consumes a store purchase through the PurchaseManager's billing helper, reporting to that
 * manager's listener; ItemCheckCallback posts it to the UI thread after its server check.
 */
package com.calnoria.android.game.petgame.billing;

import garteto.iab.Purchase;

class ItemDeliverTask implements Runnable {
    final ItemCheckCallback owner;
    private final Purchase purchase;

    ItemDeliverTask(ItemCheckCallback itemCheckCallback, Purchase purchase) {
        this.owner = itemCheckCallback;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        this.owner.controller.billingHelper.consumePurchase(this.purchase, this.owner.controller.listener);
    }
}
