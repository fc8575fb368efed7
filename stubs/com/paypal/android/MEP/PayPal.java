// Stand-in for the PayPal mobile payments library (MEP): never initialized, every checkout ends cancelled.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
    private static PayPal instance;
    private h payment;

    public static PayPal a() {
        return instance;
    }

    public static PayPal a(Context context, String appId, int environment) {
        if (instance == null) {
            instance = new PayPal();
        }
        return instance;
    }

    public void a(String language) {
    }

    public void a(int feesPayer) {
    }

    public void b(boolean shippingEnabled) {
    }

    public void c(boolean dynamicAmountEnabled) {
    }

    public boolean c() {
        return false;
    }

    public float C() {
        return 1.0f;
    }

    public h d() {
        return payment;
    }

    public int B() {
        return 0;
    }

    public boolean D() {
        return false;
    }

    public m e() {
        return new m();
    }

    public CheckoutButton a(Context context, int style, int textType) {
        return new CheckoutButton(context);
    }

    public Intent a(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
        // The cancel is reported at once, while the real checkout reports when its activity
        // finishes.
        delegate.onPaymentCanceled("CANCELED");
        return new Intent("com.paypal.android.MEP.CHECKOUT");
    }
}
