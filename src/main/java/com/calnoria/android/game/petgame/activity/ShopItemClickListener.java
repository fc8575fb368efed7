/*
 * Buy handler for the confirmation dialog. It closes the dialog, shows the blocking progress and
 * sends a purchase request for the selected entry.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;
import garteto.model.Background;
import garteto.ui.Paths;

class ShopItemClickListener implements View.OnClickListener {
    final ShopDialog shop;


    ShopItemClickListener(ShopDialog shopDialog) {
        shop = shopDialog;
    }

    @Override
    public void onClick(View v) {
        Background background = (Background)shop.flingerAdapter.getFlingerView().getSelectedItem();

        shop.dismissDialog(1);
        shop.showProgress();
        // Entries in the "background" category (ignoring case) are bought as themes through
        // ItemDownloadCallback; all others go through buyItem with ItemResponseCallback.
        if (background.getCategory().equalsIgnoreCase("background")) {
            BirdlandApi.buyTheme(background.getId(), "itemtype", Paths.size, new ItemDownloadCallback(this, background));
        } else {
            BirdlandApi.buyItem(background.getId(), "dir:1,x:55,y:189", false, Paths.size, new ItemResponseCallback(this));
        }
    }
}
