// Stand-in for Amazon's in-app purchasing SDK observer base class.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
    public BasePurchasingObserver(Context context) {
    }

    public abstract void onPurchaseResponse(PurchaseResponse response);
}
