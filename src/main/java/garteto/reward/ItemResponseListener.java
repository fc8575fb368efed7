/*
 * Handles the server reply to a roulette reward claim for one Bonus. An item reward posts goal
 * events and joins the selected cage. It is then shown either with its pack's registered atlas or,
 * after its images are fetched, once LoadAtlasTask loads the pack. A bird reward posts goal events
 * and is added at once when its atlas is loaded or the bird is embedded; otherwise it is
 * downloaded on a new thread. Errors show a dialog through postToUiThread.
 */
package garteto.reward;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;
import garteto.model.Bird2;
import garteto.model.Bonus;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.download.CageDownloader;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
import com.socialin.android.SinLog;

class ItemResponseListener implements ResponseListener
{
    /**
     * Its type picks the branch in onSuccess and is compared ignoring case.
     */
    private final Bonus request;
    
    ItemResponseListener(final Bonus bonus) {
        this.request = bonus;
    }
    
    @Override
    public void onError(final String response, final Exception ex) {
        BirdlandGame.getInstance().activity.hideLoading();
        SinLog.logDebug("error in response get item e:" + ex + " response: " + response);
        BirdlandGame.getInstance().postToUiThread(new ShowRequestErrorToast());
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        if (this.request.type.equalsIgnoreCase("item")) {
            try {
                final CageItem cageItem = new CageItem(jsonObject.getJSONObject("item"));
                GoalManager.getInstance().postGoalEvent(2, cageItem.price, Integer.parseInt(cageItem.itemId));
                GoalManager.getInstance().postGoalValueEvent(12, cageItem.price);
                GoalManager.getInstance().postGoalEvent(4, cageItem.price, Integer.parseInt(cageItem.itemId));
                UserDataManager.getInstance().getSelectedCage().items.add(cageItem);
                // A pack already in itemPaths was registered by an earlier reward, so the item
                // goes straight to ShowItemTask without a download.
                if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(cageItem.packId)) {
                    BirdlandGame.getInstance().postToGameThread(new ShowItemTask(cageItem));
                    BirdlandGame.getInstance().activity.hideLoading();
                }
                else {
                    try {
                        final ItemAsset itemAsset = new ItemAsset();
                        final JSONObject itemResources = jsonObject.getJSONObject("resources").getJSONObject("item");
                        // from_embed equal to 1 means nothing is downloaded and LoadAtlasTask
                        // reads internal assets; a missing field counts as 0.
                        itemAsset.loaded = (itemResources.optInt("from_embed", 0) == 1);
                        if (!itemAsset.loaded) {
                            CageDownloader.downloadItemImages(jsonObject.getJSONObject("resources"));
                        }
                        itemAsset.localPath = cageItem.packId;
                        final String imagePath = itemResources.getJSONArray("images").getString(0);
                        // Keeps the folder of the first image, so "items/p12/a.png" gives
                        // "items/p12"; LoadAtlasTask opens the pack file in that folder.
                        itemAsset.remotePath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                        // Registered before the atlas task is posted, so later rewards from the
                        // same pack take the branch above.
                        UserDataManager.getInstance().getSelectedCage().itemPaths.put(cageItem.packId, itemAsset);
                        BirdlandGame.getInstance().postToGameThread(new LoadAtlasTask(itemAsset, cageItem));
                        BirdlandGame.getInstance().activity.hideLoading();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        BirdlandGame.getInstance().postToUiThread(new ShowResponseErrorToast());
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                BirdlandGame.getInstance().postToUiThread(new ShowItemErrorToast());
            }
        }
        else if (this.request.type.equalsIgnoreCase("bird")) {
            try {
                final GameScreen gameScreen = GameScreen.instance;
                final Bird2 bird = new Bird2(jsonObject.getJSONObject("parrot"));
                // these species are hidden in cage type 28
                if (GameStage.instance.cageInfo.cageType.equals("28") && (bird.species.equals("53") || bird.species.equals("73") || bird.species.equals("99"))) {
                    bird.hidden = true;
                }
                GoalManager.getInstance().postGoalEvent(10, bird.price, Integer.parseInt(bird.species));
                GoalManager.getInstance().postGoalEvent(1, bird.price, Integer.parseInt(bird.parrotId));
                // No download is needed when an atlas keyed by the parrot id is already loaded or
                // the bird is embedded.
                if (gameScreen.birdAtlases.containsKey(bird.parrotId) || bird.fromEmbed) {
                    SinLog.logDebug("adding bird:");
                    BirdlandGame.getInstance().postToGameThread(new AddBirdTask(gameScreen, bird));
                    BirdlandGame.getInstance().activity.hideLoading();
                }
                else {
                    // The download runs on its own thread; on success, DownloadBirdTask posts the
                    // add and hides the loading indicator.
                    new Thread(new DownloadBirdTask(jsonObject, bird, gameScreen)).start();
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Any other reward type needs no client work beyond hiding the indicator.
            BirdlandGame.getInstance().activity.hideLoading();
        }
    }
}
