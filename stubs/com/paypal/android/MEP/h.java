// Stand-in for the PayPal library's internal payment details (receivers and merchant name) read by its checkout screens.
package com.paypal.android.MEP;

import java.util.ArrayList;

public class h {
    private final ArrayList<m> receivers = new ArrayList<m>();

    public ArrayList<m> b() {
        return receivers;
    }

    public m g() {
        return new m();
    }

    public String k() {
        return "";
    }
}
