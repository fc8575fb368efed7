// Stand-in for Amazon's in-app purchasing SDK: every purchase request ends FAILED, unless a test sets paying.
package com.amazon.inapp.purchasing;

public class PurchasingManager {
    public static boolean paying = false;
    private static BasePurchasingObserver observer;
    private static int requests = 0;

    public static void registerObserver(BasePurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
    }

    /**
     * Answers the observer at once, before returning the id; the SDK answers asynchronously.
     */
    public static String initiatePurchaseRequest(String sku) {
        String requestId = "standin-request-" + (++requests);
        if (observer != null) {
            observer.onPurchaseResponse(paying
                    ? new PurchaseResponse(requestId, "standin-user", PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, new Receipt(sku, "standin-token-" + requests))
                    : new PurchaseResponse(requestId, "standin-user", PurchaseResponse.PurchaseRequestStatus.FAILED, null));
        }
        return requestId;
    }
}
