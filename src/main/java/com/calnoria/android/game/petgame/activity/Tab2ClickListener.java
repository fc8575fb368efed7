/*
 * Click handler that closes dialog 2 on the shop.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {
	final ShopDialog owner;

    Tab2ClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog(2);
    }
}
