/*
 * Holds the arguments of one toast so that showToastOnUi can post AppUtils.showToast to an
 * Activity's UI thread through runOnUiThread.
 */
package garteto.ui;

import android.content.Context;

class ToastRunnable implements Runnable {

    private final Context context;
    private final String text;
    private final int duration;

    ToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        AppUtils.showToast(context, text, duration);
    }
}
