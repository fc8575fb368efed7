package com.calnoria.android.game.petgame.billing;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.calnoria.android.game.petgame.BirdlandGame;

public class AmazonBilling extends BillingBase {
    public AmazonBilling(BirdlandGame game) {
        super(game);
        // Each instance registers its own observer, so Amazon responses reach this billing object.
        PurchasingManager.registerObserver(new AmazonPurchaseObserver(this));
    }

    @Override
    public void launchPurchase(String productId) {
        // The base logs the product, then the Amazon request is sent.
        super.launchPurchase(productId);
        PurchasingManager.initiatePurchaseRequest(productId);
    }
}
