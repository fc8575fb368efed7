// Stand-in for the PayPal library's PayPalInvoiceData: the list of invoice items.
package com.paypal.android.MEP;

import java.util.ArrayList;

public class PayPalInvoiceData {
    private final ArrayList<PayPalInvoiceItem> items = new ArrayList<PayPalInvoiceItem>();

    public ArrayList<PayPalInvoiceItem> c() {
        return items;
    }
}
