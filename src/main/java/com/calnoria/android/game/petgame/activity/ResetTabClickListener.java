/*
 * Click handler that closes dialog 7, shows progress and then calls loadBackground(false) on the
 * shop, in that order.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class ResetTabClickListener implements View.OnClickListener {
	final ShopDialog owner;

    ResetTabClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog(7);
        owner.showProgress();
        owner.loadBackground(false);
    }
}
