// Stand-in for Google Play's in-app billing service: setup succeeds, every purchase ends cancelled and fails verification, unless a test sets paying.
package garteto.iab;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {
    public static boolean paying = false;
    private static int orders = 0;

    public BillingHelper(Context context) {
    }

    public void startSetup(SetupResultListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void queryInventory(List<String> skus) {
    }

    /**
     * Answers at once; Google Play answers after its purchase screen closes.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseResultListener listener, String payload) {
        if (!paying) {
            listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
            return;
        }
        try {
            orders++;
            JSONObject json = new JSONObject().put("orderId", "standin." + orders).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("developerPayload", payload)
                    .put("purchaseToken", "standin-token-" + orders);
            listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(json.toString(), "standin-signature"));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(-1002, "Bad purchase data."), null);
        }
    }

    public boolean verifyPurchase(Purchase purchase) {
        return paying && purchase != null && "standin-signature".equals(purchase.getSignature());
    }

    /**
     * Never fails here, unlike Google Play.
     */
    public void consumePurchase(Purchase purchase, ConsumeResultListener listener) {
        listener.onConsumeFinished(purchase, new BillingResult(0, "Successful consume of sku " + purchase.getSku()));
    }
}
