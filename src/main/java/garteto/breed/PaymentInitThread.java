/*
 * Runs initPayPal on its own thread, then tests PayPal.a().c(). When that returns true it logs
 * through Tracker and sends 0 to dialog.handler; otherwise it sends 1. Any view changes are left
 * to PaymentHandler.
 */
package garteto.breed;

import garteto.ui.Tracker;

class PaymentInitThread extends Thread
{
    final CoinShopDialog dialog;

    PaymentInitThread(CoinShopDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.initPayPal();
        if (com.paypal.android.MEP.PayPal.a().c())
        {
            Tracker.logPayPalInitialized();
            dialog.handler.sendEmptyMessage(0);
        }
        else
        {
            dialog.handler.sendEmptyMessage(1);
        }
    }
}
