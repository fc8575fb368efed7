/*
 * Handles the server reply to buying a background theme. On success it marks the theme purchased,
 * saves it to the local database, applies it through ShopDialog.loadBackground and posts two goal
 * events worth its coin reward. On failure it logs the error and posts an error dialog to the UI
 * thread.
 */
package com.calnoria.android.game.petgame.activity;

import org.json.JSONObject;

import garteto.birdland.ResponseListener;
import garteto.database.GameDatabase;
import garteto.model.Background;
import garteto.reward.GoalManager;
import com.socialin.android.SinLog;

class ItemDownloadCallback implements ResponseListener{

    final ShopItemClickListener parentListener;
    private final Background item;

    ItemDownloadCallback(ShopItemClickListener parent, Background item){
        this.parentListener = parent;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject response) {
        item.setPurchased(true);
        GameDatabase.getInstance().insertTheme(item);
        // A missing from_embed field counts as 0, so the theme is treated as not embedded.
        boolean fromEmbed = response.optInt("from_embed", 0) == 1;

        parentListener.shop.loadBackground(fromEmbed);

        GoalManager.getInstance().postGoalValueEvent(24, item.getCoinReward());
        GoalManager.getInstance().postGoalValueEvent(18, item.getCoinReward());
    }

    @Override
    public void onError(String message, Exception e) {
        SinLog.logDebug("error in response get item e:" + e + " response: " + message);
        ShopDialog.postOnUiThread(parentListener.shop, new ItemErrorToastRunnable(this));
    }
}
