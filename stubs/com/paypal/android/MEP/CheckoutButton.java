// Stand-in for the PayPal library's CheckoutButton: a plain clickable view.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.FrameLayout;

public class CheckoutButton extends FrameLayout {
    public CheckoutButton(Context context) {
        super(context);
        setClickable(true);
    }

    public void a() {
    }
}
