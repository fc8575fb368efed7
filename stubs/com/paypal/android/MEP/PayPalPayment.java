// Stand-in for the PayPal library's PayPalPayment: holds nothing, the stand-in never pays.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
    public void a(String currency) {
    }

    public void b(String recipient) {
    }

    public void a(BigDecimal subtotal) {
    }

    public void a(int paymentType) {
    }

    public void a(PayPalInvoiceData invoiceData) {
    }

    public void c(String merchantName) {
    }

    public void d(String description) {
    }

    public void e(String ipnUrl) {
    }

    public void f(String memo) {
    }
}
