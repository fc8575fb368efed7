/*
 * Cancel handler for the shop's buy confirmation, closing cached dialog 1 and leaving the shop
 * open.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class ShopCancelClickListener implements View.OnClickListener {

    final ShopDialog shop;

    ShopCancelClickListener(ShopDialog shopDialog) {
        shop = shopDialog;
    }

    @Override
    public void onClick(View v) {
        shop.dismissDialog(1);
    }
}
