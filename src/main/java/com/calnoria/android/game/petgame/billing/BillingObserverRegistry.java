package com.calnoria.android.game.petgame.billing;

/**
 * Holds at most one handler. addObserver replaces any earlier one.
 */
public class BillingObserverRegistry {
    private static BillingResponseHandler observer;

    public static synchronized void addObserver(BillingResponseHandler handler) {
        observer = handler;
    }

    /**
     * Clears only when the same handler is passed, so a late removal cannot drop a newer handler.
     */
    public static synchronized void removeObserver(BillingResponseHandler handler) {
        if (observer == handler) {
            observer = null;
        }
    }

    /**
     * Events that arrive while no handler is registered are dropped.
     */
    static synchronized void purchaseRequested(PurchaseData purchaseData, ResponseCode responseCode) {
        if (observer != null) {
            observer.onPurchaseRequested(purchaseData, responseCode);
        }
    }

    static synchronized void purchaseResult(PurchaseState purchaseState, String productId, String orderId, long purchaseTime, String developerPayload) {
        if (observer != null) {
            observer.onPurchaseResult(purchaseState, productId, orderId, purchaseTime, developerPayload);
        }
    }
}
