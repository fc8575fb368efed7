// Stand-in for the PayPal library's PayPalInvoiceItem: holds nothing, the stand-in never pays.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceItem {
    public void a(String name) {
    }

    public void b(String id) {
    }

    public void a(BigDecimal totalPrice) {
    }

    public void a(int quantity) {
    }
}
