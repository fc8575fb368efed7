/*
 * Runnable posted after a JSON error while downloading a bird. It shows AppUtils dialog 0 on the
 * shop's activity, reached through the owner chain.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class DownloadErrorToast implements Runnable {
	final BirdDownloadTask owner;

    DownloadErrorToast(BirdDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.createDialog(this.owner.owner.owner.owner.getActivity(), 0).show();
    }
}
