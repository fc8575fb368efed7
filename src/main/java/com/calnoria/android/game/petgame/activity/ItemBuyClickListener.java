/*
 * Click handler for unlocking the selected fling item with feathers. It closes dialog 11, then
 * picks the unlock type and feather cost from the profile config by item kind and records the open
 * with Tracker. If feathers fall short it shows dialog 10; otherwise it shows progress and calls
 * unlockGood with an ItemBuyCallback.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import com.calnoria.android.view.flingview.FlingItem;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.birdland.BirdlandApi;
import garteto.model.Background;
import garteto.model.Bird;
import garteto.ui.Tracker;

class ItemBuyClickListener implements View.OnClickListener {
	final ShopDialog owner;

    ItemBuyClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissDialog(11);
        FlingerItem flingerItem = this.owner.flingerAdapter.getSelectedItem();
        String type = "";
        String itemId = "";
        int price = 0;
        FlingItem item = flingerItem.getItem();
        if (item instanceof Background) {
            Background theme = (Background) item;
            // A Background whose category is not background is unlocked as an item, at the item
            // unlock price.
            if (theme.getCategory().equalsIgnoreCase("background")) {
                type = "theme";
                price = this.owner.profile.config.themeUnlockFeather;
                Tracker.trackThemeOpen();
            } else {
                type = "item";
                price = this.owner.profile.config.itemUnlockFeather;
                Tracker.trackItemOpen();
            }
            itemId = theme.getId();
        } else if (item instanceof Bird) {
            Bird bird = (Bird) item;
            type = "fish";
            itemId = bird.getId();
            price = this.owner.profile.config.fishUnlockFeather;
            Tracker.trackFishOpen();
        }
        // The id must parse as an integer. It is sent to the server as its decimal string.
        int id = Integer.parseInt(itemId);
        // The check uses the config unlock cost, not the item's own price. For example, 5 feathers
        // against a cost of 8 opens dialog 10 and sends no request.
        if (this.owner.profile.feathers < price) {
            this.owner.showDialog(10);
            return;
        }
        this.owner.showProgress();
        BirdlandApi.unlockGood(new StringBuilder(String.valueOf(id)).toString(),
                type, new ItemBuyCallback(this, type, id, flingerItem, item));
    }
}
