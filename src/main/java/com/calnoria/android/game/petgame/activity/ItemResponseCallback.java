/*
 * Handles the server reply to buying a non-background shop item. It builds a CageItem, posts goal
 * events and adds the item to the selected cage. If the item's pack already has asset paths, it
 * posts a direct placement. Otherwise it records new asset paths from "resources" and posts an
 * AtlasLoadRunnable. Every failure closes the progress dialog and posts a toast task.
 */
package com.calnoria.android.game.petgame.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.birdland.ResponseListener;
import garteto.download.CageDownloader;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class ItemResponseCallback implements ResponseListener {

    final ShopItemClickListener clickListener;

    ItemResponseCallback(ShopItemClickListener parent) {
        clickListener = parent;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            CageItem item = new CageItem(response.getJSONObject("item"));

            // The goal events are posted before any asset work, so they still count the purchase
            // if the asset handling below fails.
            GoalManager.getInstance().postGoalEvent(2, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().postGoalValueEvent(12, item.price);

            GoalManager.getInstance().postGoalEvent(4, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().postGoalValueEvent(18, item.price);


            UserDataManager.getInstance().getSelectedCage().items.add(item);

            // A pack that is already known to the cage skips atlas loading; ItemUpdateRunnable
            // only looks the atlas up by packId.
            if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId)) {
                BirdlandGame.getInstance().postToGameThread(new ItemUpdateRunnable(this, item));
                clickListener.shop.dismissProgress();
                clickListener.shop.dismissSafely();
            } else {
                try {
                    ItemAsset info = new ItemAsset();
                    JSONObject resourcesObject = response.getJSONObject("resources").getJSONObject("item");
                    info.loaded = resourcesObject.optInt("from_embed", 0) == 1;
                    if (!info.loaded) {
                        // Non-embedded images are fetched into the cache, where AtlasLoadRunnable
                        // later reads the pack from.
                        CageDownloader.downloadItemImages(response.getJSONObject("resources"));
                    }
                    info.localPath = item.packId;
                    JSONArray imageJson = resourcesObject.getJSONArray("images");
                    String path = imageJson.getString(0);
                    // Keeps the first image's directory, e.g. "items/42/a.png" becomes "items/42".
                    // A path with no slash makes substring throw, which leads to the connect
                    // toast.
                    path = path.substring(0, path.lastIndexOf("/"));
                    info.remotePath = path;
                    // Registered before the atlas loads, so a later purchase from the same pack
                    // takes the direct branch.
                    UserDataManager.getInstance().getSelectedCage().itemPaths.put(item.packId, info);

                    BirdlandGame.getInstance().postToGameThread(new AtlasLoadRunnable(this, info, item));

                    clickListener.shop.dismissProgress();
                    clickListener.shop.dismissSafely();

                } catch (Exception e) {
                    e.printStackTrace();
                    clickListener.shop.dismissProgress();
                    ShopDialog.postOnUiThread(clickListener.shop, new ConnectToastTask(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clickListener.shop.dismissProgress();
            // A malformed item object ends here with the retry toast instead of the connect toast.
            ShopDialog.postOnUiThread(clickListener.shop, new RetryToastTask(this));
        }
    }

    @Override
    public void onError(String message, Exception e) {
        SinLog.logDebug("error in response get item e:" + e + " response: " + message);
        clickListener.shop.dismissProgress();
        ShopDialog.postOnUiThread(clickListener.shop, new SyncToastTask(this));
    }
}
