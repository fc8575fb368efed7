/*
 * Runnable posted after a bird download fails. It shows AppUtils dialog 3 on the shop's activity,
 * reached through the owner chain.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class DownloadFailToast implements Runnable {
	final BirdDownloadTask owner;

    DownloadFailToast(BirdDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.createDialog(this.owner.owner.owner.owner.getActivity(), 3).show();
    }
}
