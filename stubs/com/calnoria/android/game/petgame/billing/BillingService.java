// Stand-in for the Android Market billing service binding: billing is not supported, and a request ends cancelled, unless a test sets supported and paying.
package com.calnoria.android.game.petgame.billing;

import android.content.Context;

public class BillingService {
    public static boolean supported = false;
    public static boolean paying = false;
    private static int orders = 0;

    public void setContext(Context context) {
    }

    public boolean isSupported() {
        return supported;
    }

    public void sendRequest(String productId, String developerPayload) {
        PurchaseData purchaseData = new PurchaseData(productId, developerPayload);
        if (!supported) {
            BillingObserverRegistry.purchaseRequested(purchaseData, ResponseCode.RESULT_BILLING_UNAVAILABLE);
        } else if (!paying) {
            BillingObserverRegistry.purchaseRequested(purchaseData, ResponseCode.RESULT_USER_CANCELED);
        } else {
            BillingObserverRegistry.purchaseRequested(purchaseData, ResponseCode.RESULT_OK);
            BillingObserverRegistry.purchaseResult(PurchaseState.PURCHASED, productId, "standin." + (++orders), System.currentTimeMillis(), developerPayload);
        }
    }

    public void unbind() {
    }
}
