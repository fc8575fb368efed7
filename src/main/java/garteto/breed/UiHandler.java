/*
 * Receives InitThread's result on its Looper's thread: 0 builds the PayPal views through
 * initPayViews, 1 only logs the failure, and other codes are ignored.
 */
package garteto.breed;

import android.os.Handler;
import android.os.Message;

import com.socialin.android.DebugLog;

class UiHandler extends Handler {
    final BonePurchaseDialog dialog;

    UiHandler(BonePurchaseDialog bonePurchaseDialog) {
        dialog = bonePurchaseDialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                dialog.initPayViews();
                break;

            case 1:
                DebugLog.logDebug("INITIALIZE_FAILURE");
                break;
        }
    }
}
