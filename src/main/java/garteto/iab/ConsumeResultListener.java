package garteto.iab;

public interface ConsumeResultListener {
    /**
     * Called when consuming the purchase ends, with its outcome in result.
     */
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
