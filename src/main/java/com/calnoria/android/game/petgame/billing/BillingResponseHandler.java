package com.calnoria.android.game.petgame.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class BillingResponseHandler {
    /**
     * Subclasses receive the three callbacks through BillingObserverRegistry.
     */
    public BillingResponseHandler(Activity activity, Handler handler) {
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseResult(PurchaseState purchaseState, String productId, String orderId, long purchaseTime, String developerPayload);

    public abstract void onPurchaseRequested(PurchaseData purchaseData, ResponseCode responseCode);
}
