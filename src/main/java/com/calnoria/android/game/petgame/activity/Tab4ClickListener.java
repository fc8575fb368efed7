/*
 * Click handler that closes dialog 4 on the shop.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class Tab4ClickListener implements View.OnClickListener {
	final ShopDialog owner;

    Tab4ClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(4);
    }
}
