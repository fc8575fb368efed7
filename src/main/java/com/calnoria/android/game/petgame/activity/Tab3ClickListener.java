/*
 * Click handler that closes dialog 3 on the shop.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class Tab3ClickListener implements View.OnClickListener {
	final ShopDialog owner;

    Tab3ClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(3);
    }
}
