package garteto.iab;

public interface SetupResultListener {
    /**
     * Called once setup ends; check result.isSuccess before billing.
     */
    void onSetupFinished(BillingResult result);
}
