/*
 * Drives purchases through the BillingService path and turns confirmed purchases into server
 * checks. The constructor binds a BillingService to the game activity and registers a
 * BillingListener as an observer. launchPurchase and onActivityResult send requests to that
 * service, and the listener calls back into checkItem or checkOffer once a purchase is reported.
 * Those methods post the purchase to BirdlandApi, and the response callbacks grant coins, feathers
 * or offer rewards. Errors go through showError, which logs and then shows a dialog on the UI
 * thread.
 */
package com.calnoria.android.game.petgame.billing;

import android.os.Handler;
import android.util.Log;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.model.Offer;
import garteto.reward.UserDataManager;

public class BillingController extends BillingBase {
    private Handler handler;
    private BillingListener listener;
    /**
     * Left null here and sent as the payload of each purchase request.
     */
    private String payload = null;
    private BillingService service;

    public BillingController(BirdlandGame game, Handler handler) {
        super(game);
        this.handler = handler;
        this.listener = new BillingListener(this, this.handler);
        this.service = new BillingService();
        this.service.setContext(this.game.activity);
        // Registering the listener is what lets purchase-state events reach checkItem and
        // checkOffer.
        BillingObserverRegistry.addObserver(this.listener);
        if (!this.service.isSupported()) {
            Log.d("gago", "showDialog(DIALOG_CANNOT_CONNECT_ID)");
        }
    }

    public void checkOffer(String notificationId, String productId, long purchaseTime) {
        Offer offer = UserDataManager.getInstance().userData.findOfferByName(productId);
        // When no offer has this product name, 0 is sent as the offer id and the null offer is
        // still handed to the callback.
        BirdlandApi.offerPurchase(notificationId, offer != null ? offer.offerId : 0, productId, "", "", new OfferPurchaseCallback(this, offer, productId));
    }

    public void checkItem(String notificationId, String productId, long purchaseTime) {
        String type = "coin";
        String[] coins = UserDataManager.getInstance().userData.config.coinSkus;
        String[] feathers = UserDataManager.getInstance().userData.config.featherSkus;
        int item = 0;
        int found = 0;
        int i = 0;
        // Index of the product among the coin SKUs, else among the feather SKUs, else 0
        while (i < coins.length) {
            if (coins[i].equals(productId)) {
                found = 1;
                break;
            }
            i++;
        }
        // i only holds a coin match when found is 1; otherwise it is reset, so an unmatched
        // product falls back to index 0.
        if (found == 0) {
            i = 0;
            while (item < feathers.length) {
                if (feathers[item].equals(productId)) {
                    type = "feather";
                    i = item;
                    break;
                }
                item++;
            }
        }
        // Example: with coin SKUs {c1, c2} and feather SKUs {f1, f2}, c2 gives type coin and index
        // 1, f2 gives type feather and index 1, and an unknown SKU gives type coin and index 0.
        item = i;
        // The callback receives the index as its third argument and the product id as its fourth,
        // so these fill its sku and payload fields respectively.
        BirdlandApi.googleCheckoutCallback(notificationId, type, productId, purchaseTime, "", "", new ItemPurchaseCallback(this, type, String.valueOf(item), productId));
    }

    @Override
    public void onActivityResult(int requestCode, String data) {
        super.onActivityResult(requestCode, data);
        if (this.service.isSupported()) {
            // The request code and data go into the inherited fields before the request is sent.
            this.requestCode = requestCode;
            this.data = data;
            try {
                this.service.sendRequest(this.data, this.payload);
                return;
            } catch (Exception e) {
                showError("Billing is not supported");
                return;
            }
        }
        showError("Billing is not supported");
    }

    @Override
    public void launchPurchase(String productId) {
        super.launchPurchase(productId);
        if (this.service.isSupported()) {
            this.data = productId;
            try {
                this.service.sendRequest(this.data, this.payload);
                return;
            } catch (Exception e) {
                showError("Billing is not supported");
                return;
            }
        }
        showError("Billing is not supported");
    }

    void showError(String message) {
        Log.e("Google-IAB", "**** Error: " + message);
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        // Dialogs must be built on the UI thread, so the alert is posted to the current activity
        // rather than shown from the caller's thread.
        BirdlandGame.getInstance().currentActivity.runOnUiThread(new ErrorDialogTask(this, message));
    }

    @Override
    public void onStart() {
        BillingObserverRegistry.removeObserver(this.listener);
    }

    @Override
    public void onStop() {
        this.service.unbind();
    }
}
