package garteto.payment;

import com.paypal.android.MEP.PayPalResultDelegate;
import com.socialin.android.SinLog;

/**
 * Receives PayPal results; a canceled payment is only logged, with the status it reports.
 */
public class PayResultCallback implements PayPalResultDelegate {
    @Override
    public void onPaymentCanceled(String paymentStatus) {
        SinLog.logDebug("PayPal payment canceled: " + paymentStatus);
    }
}
