/*
 * Click handler that closes dialog 11 on the shop.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class Tab11ClickListener implements View.OnClickListener {
	final ShopDialog owner;

    Tab11ClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissDialog(11);
    }
}
