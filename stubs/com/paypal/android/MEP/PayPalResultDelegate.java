// Stand-in for the PayPal library's result delegate interface.
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
    void onPaymentCanceled(String paymentStatus);
}
