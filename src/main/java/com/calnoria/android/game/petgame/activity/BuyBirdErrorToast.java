/*
 * Runnable posted after a failed bird purchase. It shows AppUtils dialog 0 on the shop's activity,
 * unless that activity is finishing.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.ui.AppUtils;

class BuyBirdErrorToast implements Runnable {
	final BuyBirdCallback owner;

    BuyBirdErrorToast(BuyBirdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.owner.owner.isActivityFinishing()) {
            AppUtils.createDialog(this.owner.owner.owner.getActivity(), 0).show();
        }
    }
}
