/*
 * Runs on the UI thread after a failed theme purchase and shows AppUtils dialog 0, unless the
 * shop's activity is already finishing.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class ItemErrorToastRunnable implements Runnable {
    final ItemDownloadCallback callback;

    ItemErrorToastRunnable(ItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(!callback.parentListener.shop.isActivityFinishing()){
            AppUtils.createDialog(callback.parentListener.shop.getActivity(), 0).show();
        }
    }
}
