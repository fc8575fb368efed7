/*
 * Click handler that closes dialog 8 on the shop and ignores any exception the dismissal throws.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class Tab8ClickListener implements View.OnClickListener {
	final ShopDialog owner;

    Tab8ClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            this.owner.dismissDialog(8);
        } catch (Exception e) {
        }
    }
}
