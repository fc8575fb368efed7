// Stand-in for the PayPal library's internal receiver details (recipient id and name) read by its checkout screens.
package com.paypal.android.MEP;

public class m {
    public String a() {
        return "";
    }

    public String h() {
        return "";
    }
}
