/*
 * Runnable that runs on the UI thread after an unlock succeeds. It records the new ownership in
 * OwnedItemsManager, then sets the item on its fling entry again.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.view.flingview.FlingItem;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.reward.OwnedItemsManager;

import org.json.JSONObject;

class ItemUnlockTask implements Runnable {
	private final FlingerItem flingerItem;
    private final JSONObject response;
    private final FlingItem item;
    private final int itemId;
    private final String itemType;
	final ItemBuyCallback owner;

    ItemUnlockTask(ItemBuyCallback owner, JSONObject response, String itemType, int itemId, FlingerItem flingerItem, FlingItem item) {
        this.owner = owner;
        this.response = response;
        this.itemType = itemType;
        this.itemId = itemId;
        this.flingerItem = flingerItem;
        this.item = item;
    }

    @Override
    public void run() {
        // optInt returns 0 when unlock_id is missing or not numeric, and that 0 is recorded as the
        // unlock id.
        int unlockId = this.response.optInt("unlock_id");
        OwnedItemsManager.getInstance().addOwned(this.itemType, unlockId, this.itemId);
        this.flingerItem.setItem(this.item);
    }
}
