/*
 * Handles the server reply to unlocking a shop item. On success it hides progress and posts
 * ItemUnlockTask to the UI thread with the item's type, id and fling references. On error it logs,
 * hides progress and posts ItemErrorToast.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.view.flingview.FlingItem;
import com.calnoria.android.view.flingview.FlingerItem;
import com.socialin.android.SinLog;

import garteto.birdland.ResponseListener;

import org.json.JSONObject;

class ItemBuyCallback implements ResponseListener {
	/**
	 * These fields are stored only to be passed on to ItemUnlockTask.
	 */
	private final FlingItem item;
    private final FlingerItem flingerItem;
    private final int itemId;
    private final String itemType;
	final ItemBuyClickListener owner;

    ItemBuyCallback(ItemBuyClickListener owner, String itemType, int itemId, FlingerItem flingerItem, FlingItem item) {
        this.owner = owner;
        this.itemType = itemType;
        this.itemId = itemId;
        this.flingerItem = flingerItem;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.owner.owner.dismissProgress();
        ShopDialog.postOnUiThread(this.owner.owner,
                new ItemUnlockTask(this, response, this.itemType,
                        this.itemId, this.flingerItem, this.item));
    }

    @Override
    public void onError(String response, Exception e) {
        SinLog.logDebug("error in response get item e:" + e + " response: " + response);
        this.owner.owner.dismissProgress();
        ShopDialog.postOnUiThread(this.owner.owner, new ItemErrorToast(this));
    }
}
