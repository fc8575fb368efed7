/*
 * Calls b() on the shared TapjoyConnect instance on each click, and skips the call while that
 * instance is null.
 */
package garteto.breed;

import android.view.View;

import com.tapjoy.TapjoyConnect;

class TapjoyOfferListener implements View.OnClickListener {
    final BonePurchaseDialog dialog;

    TapjoyOfferListener(BonePurchaseDialog bonePurchaseDialog) {
        dialog = bonePurchaseDialog;
    }

    @Override
    public void onClick(View view) {
        if (TapjoyConnect.a() != null) {
            TapjoyConnect.a().b();
        }
    }
}
