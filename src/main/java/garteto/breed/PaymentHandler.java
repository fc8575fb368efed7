/*
 * Receives PaymentInitThread's result on the thread that built the dialog. Message 0 logs success
 * and calls loadPayPalButtons, message 1 logs failure, and any other code is ignored. This keeps
 * button creation off the worker thread.
 */
package garteto.breed;

import android.os.Handler;
import android.os.Message;

import com.socialin.android.SinLog;

class PaymentHandler extends Handler
{
    final CoinShopDialog dialog;

    PaymentHandler(CoinShopDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                SinLog.logDebugWithTagValues("Paypal", new Object[]{"Success"});
                dialog.loadPayPalButtons();
                break;

            case 1:
                SinLog.logDebugWithTagValues("Paypal", new Object[]{"Failure"});
                break;

            default:
                break;
        }
    }
}
