package garteto.iab;

public interface PurchaseResultListener {
    /**
     * Reports the billing outcome together with the purchase it concerns.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
