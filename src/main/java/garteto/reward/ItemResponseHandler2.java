/*
 * Handles the server's reply to an ad reward claim and grants the reward matching the ad's reward
 * type. Items are added to the selected cage. When the item's pack is new, its resource info is
 * recorded and the atlas is loaded via LoadItemAtlasTask. Creatures are granted at once when their
 * atlas exists or is embedded, otherwise their files are downloaded on a new thread. Feathers only
 * produce a message, and other types only hide the loading indicator. Failures show error dialogs
 * on the UI thread.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.birdland.ResponseListener;
import garteto.download.CageDownloader;
import garteto.model.AdData;
import garteto.model.Bird2;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;

import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseHandler2 implements ResponseListener {
    final AdRewardManager owner;
    private final AdData ad;

    ItemResponseHandler2(AdRewardManager adRewardManager, AdData adData) {
        this.owner = adRewardManager;
        this.ad = adData;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Clears the served flag for this ad before granting, which is the flag parseAds checks
        // before scheduling a delayed claim.
        GamePreferences.getInstance().setInterstitialAdServed(this.ad.id, false);
        // Item and creature type checks ignore case, but "feather" must match exactly.
        if (this.ad.rewardType.equalsIgnoreCase("item")) {
            try {
                CageItem item = new CageItem(response.getJSONObject("item"));
                // Goal events carry the item's price and its id parsed as an integer.
                GoalManager.getInstance().postGoalValueEvent(12, item.price);
                GoalManager.getInstance().postGoalEvent(4, item.price, Integer.parseInt(item.itemId));
                GoalManager.getInstance().postGoalEvent(2, item.price, Integer.parseInt(item.itemId));
                // The item joins the cage list before its graphics are ready, on both paths below.
                UserDataManager.getInstance().getSelectedCage().items.add(item);
                // A pack already in itemPaths has a loaded atlas, so the item can be placed
                // directly.
                if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId)) {
                    BirdlandGame.getInstance().postToGameThread(new GrantItemTask(this, item));
                    BirdlandGame.getInstance().activity.hideLoading();
                } else {
                    try {
                        boolean fromEmbed;
                        ItemAsset resInfo = new ItemAsset();
                        JSONObject itemContents = response.getJSONObject("resources").getJSONObject("item");
                        // from_embed of 1 means the pack ships with the app, so nothing is
                        // downloaded; a missing key counts as 0.
                        if (itemContents.optInt("from_embed", 0) == 1) {
                            fromEmbed = true;
                        } else {
                            fromEmbed = false;
                        }
                        resInfo.loaded = fromEmbed;
                        if (!resInfo.loaded) {
                            CageDownloader.downloadItemImages(response.getJSONObject("resources"));
                        }
                        // Local key is the packId, and the remote path is the folder of the first
                        // image: "a/b/c.png" gives "a/b". A path without "/" throws, and the catch
                        // below shows an error dialog.
                        resInfo.localPath = item.packId;
                        String packPath = itemContents.getJSONArray("images").getString(0);
                        packPath = packPath.substring(0, packPath.lastIndexOf("/"));
                        resInfo.remotePath = packPath;
                        // Registering the pack before the atlas loads lets the next item from the
                        // same pack take the direct branch.
                        UserDataManager.getInstance().getSelectedCage().itemPaths.put(item.packId, resInfo);
                        // The same item is passed twice, as the item to place and as the source of
                        // the toast name.
                        BirdlandGame.getInstance().postToGameThread(new LoadItemAtlasTask(this, resInfo, item, item));
                        BirdlandGame.getInstance().activity.hideLoading();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        BirdlandGame.getInstance().postToUiThread(new ItemErrorToastTask(this));
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                BirdlandGame.getInstance().postToUiThread(new ItemParseErrorToastTask(this));
            }
        } else if (this.ad.rewardType.equalsIgnoreCase("creature")) {
            try {
                GameScreen screen = GameScreen.instance;
                Bird2 creature = new Bird2(response.getJSONObject("parrot"));
                GoalManager.getInstance().postGoalEvent(10, creature.price, Integer.parseInt(creature.species));
                GoalManager.getInstance().postGoalEvent(1, creature.price, Integer.parseInt(creature.parrotId));
                // An atlas for this creature id, or embedded files, allows an immediate grant;
                // otherwise the files are fetched off the calling thread.
                if (screen.birdAtlases.containsKey(creature.parrotId) || creature.fromEmbed) {
                    SinLog.logDebug("adding bird:");
                    BirdlandGame.getInstance().postToGameThread(new GrantBirdTask(this, screen, creature));
                    BirdlandGame.getInstance().activity.hideLoading();
                } else {
                    new Thread(new DownloadBirdTask2(this, response, creature, screen)).start();
                }
            } catch (JSONException e3) {
                // Creature parse errors are only printed; no dialog is shown.
                e3.printStackTrace();
            }
        } else if (this.ad.rewardType.equals("feather")) {
            BirdlandGame.getInstance().activity.hideLoading();
            // The amount shown comes from the ad's rewardAmount, not from the response.
            this.owner.showToast("You got " + this.ad.rewardAmount + " bones as a reward");
        } else {
            BirdlandGame.getInstance().activity.hideLoading();
        }
    }

    @Override
    public void onError(String response, Exception e) {
        // Loading is hidden before the failure dialog is posted.
        BirdlandGame.getInstance().activity.hideLoading();
        SinLog.logDebug("error in response get item e:" + e + " response: " + response);
        BirdlandGame.getInstance().postToUiThread(new ItemFailureTask(this));
    }
}
