/*
 * Runnable that shows AppUtils dialog 0 on the shop's activity through the callback's click
 * listener. It does nothing while the activity is finishing.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class SyncToastTask implements Runnable {
	final ItemResponseCallback callback;

    SyncToastTask(ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.clickListener.shop.isActivityFinishing())
            AppUtils.createDialog(callback.clickListener.shop.getActivity(), 0).show();
    }
}
