/*
 * Handles the server reply to a background purchase. On success it reads the embed flag and posts
 * ApplyBackgroundTask to the game thread, then closes the shop. On error it only hides the
 * progress indicator.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.ResponseListener;
import garteto.model.Background;

import org.json.JSONObject;

class BackgroundPurchaseCallback implements ResponseListener {
	private final Background theme;
	final ShopDialog owner;

    BackgroundPurchaseCallback(ShopDialog owner, Background theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // A missing from_embed key defaults to 0, which means not embedded. Any nonzero value
            // counts as embedded.
            int fromEmbed = object.optInt("from_embed", 0);
            BirdlandGame.getInstance().postToGameThread(
                    new ApplyBackgroundTask(this, this.theme, fromEmbed != 0));
            this.owner.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call is outside the try, so the shop is dismissed even if posting the task throws.
        this.owner.dismissSafely();
    }

    @Override
    public void onError(String response, Exception e) {
        this.owner.dismissProgress();
    }
}
