package com.calnoria.android.game.petgame.billing;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.birdland.BirdlandApi;
import garteto.iab.BillingHelper;
import garteto.iab.ConsumeResultListener;
import garteto.iab.Purchase;
import garteto.iab.PurchaseResultListener;
import garteto.model.GameConfig;
import garteto.model.Offer;
import garteto.reward.UserDataManager;

/**
 * Google Play billing through BillingHelper, with billingController as a fallback when the helper
 * is not connected.
 */
public class PurchaseManager extends BillingBase {
    BillingHelper billingHelper;
    ConsumeResultListener listener = new ConsumeFinishedListener(this);
    private PurchaseResultListener purchaseListener = new PurchaseFinishedListener(this);
    boolean connected;
    List<String> skuList = new ArrayList<String>();
    BillingController billingController;

    public PurchaseManager(BirdlandGame game) {
        super(game);
        // Request code for launchPurchaseFlow. A later BillingBase.onActivityResult overwrites it
        // with the incoming code.
        this.requestCode = 10001;
        GameConfig config = UserDataManager.getInstance().userData.config;
        // The sku list is coin skus followed by feather skus. userData.config must already be
        // loaded when this is constructed.
        skuList.addAll(Arrays.asList(config.coinSkus));
        skuList.addAll(Arrays.asList(config.featherSkus));
        billingHelper = new BillingHelper(game.activity);
        // Setup finishes asynchronously. connected stays false until it is set elsewhere, and
        // launchPurchase checks it.
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    @Override
    public void launchPurchase(String productId) {
        super.launchPurchase(productId);
        // Uses the helper when connected, then the controller if one exists, and otherwise reports
        // an error.
        if (connected) {
            billingHelper.launchPurchaseFlow(game.activity, productId, requestCode, purchaseListener, "");
        } else if (billingController != null) {
            billingController.launchPurchase(productId);
        } else {
            showError("Billing is not supported");
        }
    }

    boolean verifyPurchase(Purchase purchase) {
        return billingHelper.verifyPurchase(purchase);
    }

    void checkItem(Purchase purchase) {
        String sku = purchase.getSku();
        String type = itemType(sku);
        // The server checks the order id, original JSON and signature before the item is granted.
        BirdlandApi.googleCheckoutCallback(purchase.getOrderId(), type, sku, purchase.getPurchaseTime(), purchase.getOriginalJson(),
                purchase.getSignature(), new ItemCheckCallback(this, type, String.valueOf(itemIndex(sku)), sku, purchase));
    }

    void checkOffer(Purchase purchase) {
        String sku = purchase.getSku();
        Offer offer = UserDataManager.getInstance().userData.findOfferByName(sku);
        // Offers are checked with an empty token and user id. An unknown offer name is sent as id
        // 0.
        BirdlandApi.offerPurchase(purchase.getOrderId(), offer != null ? offer.offerId : 0, sku, "", "", new OfferCheckCallback(this, offer, sku, purchase));
    }
}
