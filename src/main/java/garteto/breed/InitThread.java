/*
 * Runs PayPal setup off the calling thread, then posts 0 to the dialog's handler on success or 1
 * on failure, so view work happens on the handler's thread.
 */
package garteto.breed;

import com.paypal.android.MEP.PayPal;
import com.socialin.android.DebugLog;

import garteto.ui.Tracker;

class InitThread extends Thread {
    final BonePurchaseDialog dialog;

    InitThread(BonePurchaseDialog bonePurchaseDialog) {
        dialog = bonePurchaseDialog;
    }

    @Override
    public void run() {
        dialog.initPayPal();
        DebugLog.logDebug("libraryInitializationThread");
        if (PayPal.a().c()) {
            Tracker.trackPaymentLibraryReady();
            dialog.handler.sendEmptyMessage(0);
            return;
        } else {
            dialog.handler.sendEmptyMessage(1);
            return;
        }
    }
}
