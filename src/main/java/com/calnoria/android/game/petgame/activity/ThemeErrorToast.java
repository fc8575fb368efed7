/*
 * Runnable posted after a theme failure. It shows AppUtils dialog 3 on the shop's activity, unless
 * that activity is finishing.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class ThemeErrorToast implements Runnable {
	final ThemeDownloadCallback owner;

    ThemeErrorToast(ThemeDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.owner.isActivityFinishing()) {
            AppUtils.createDialog(this.owner.owner.getActivity(), 3).show();
        }
    }
}
