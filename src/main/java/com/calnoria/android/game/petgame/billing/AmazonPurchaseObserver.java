package com.calnoria.android.game.petgame.billing;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;

import garteto.birdland.BirdlandApi;
import garteto.model.Offer;
import garteto.reward.UserDataManager;

/**
 * Sends successful Amazon purchases to the server, branching on the billing type set by the most
 * recent purchase call.
 */
class AmazonPurchaseObserver extends BasePurchasingObserver {
    final AmazonBilling billing;

    AmazonPurchaseObserver(AmazonBilling billing) {
        super(billing.game.activity);
        this.billing = billing;
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // Any status other than SUCCESSFUL shows an error and stops, with no server call.
        if (response.getPurchaseRequestStatus() != PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
            billing.showError("Error purchasing: " + response.getPurchaseRequestStatus());
            return;
        }
        Receipt receipt = response.getReceipt();
        String sku = receipt.getSku();
        // Type 1 comes from purchase(amount, id) and means coins or feathers. Type 2 comes from
        // purchase(id) and means an offer. Type 0, before any purchase, does nothing.
        if (billing.getBillingType() == 1) {
            String type = BillingBase.itemType(sku);
            BirdlandApi.amazonInappPurchase(response.getRequestId(), receipt.getPurchaseToken(), response.getUserId(), type, sku,
                    new ItemPurchaseCallback(billing, type, String.valueOf(BillingBase.itemIndex(sku)), sku));
        } else if (billing.getBillingType() == 2) {
            // An sku with no matching offer is sent with offer id 0, and the callback gets a null
            // offer.
            Offer offer = UserDataManager.getInstance().userData.findOfferByName(sku);
            BirdlandApi.offerPurchase(response.getRequestId(), offer != null ? offer.offerId : 0, sku, receipt.getPurchaseToken(),
                    response.getUserId(), new OfferPurchaseCallback(billing, offer, sku));
        }
    }
}
