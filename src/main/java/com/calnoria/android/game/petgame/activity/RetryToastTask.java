package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class RetryToastTask implements Runnable {
	final ItemResponseCallback callback;

    RetryToastTask(ItemResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.clickListener.owner.isActivityFinishing())
            AppUtils.createDialog(callback.clickListener.owner.getActivity(), 0).show();
    }
}
