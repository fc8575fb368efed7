/*
 * Runnable posted to the UI thread that waits 4 seconds and then shows the reward dialog for the
 * celebrated item.
 */
package garteto.animation;

import android.os.Handler;

class DelayedStart implements Runnable {

    ItemImage item;
    final AllAnimatedListener listener;

    DelayedStart(AllAnimatedListener allanimatedlistener) {
        listener = allanimatedlistener;
        item = allanimatedlistener.holderListener.currentItem;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, which here is the UI thread that
        // runs this task.
        new Handler().postDelayed(new ShowRewardDialog(this), 4000);
    }
}
