/*
 * Runnable that shows AppUtils dialog 0 on the activity of the callback's shop, reached through
 * its click listener. It is skipped when that activity is finishing.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class RetryToastTask implements Runnable {
	final ItemResponseCallback callback;

    RetryToastTask(ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.clickListener.shop.isActivityFinishing())
            AppUtils.createDialog(callback.clickListener.shop.getActivity(), 0).show();
    }
}
