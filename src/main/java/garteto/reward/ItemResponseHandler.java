/*
 * Handles the server reply for claiming a completed collection reward. It counts the claim, stores
 * the reward and takes the spent amounts back from each collection item. It then grants either an
 * item or a theme. For an item it posts goal events, then posts a toast, a direct placement or an
 * atlas load to the game thread, depending on whether a cage is selected and whether the item's
 * pack is already registered. Parse failures post an error dialog, and each item path hides the
 * loading indicator before returning.
 */
package garteto.reward;

import android.util.SparseArray;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.JsonCallback;
import garteto.database.GameDatabase;
import garteto.model.CageItem;
import garteto.model.CollectionItem;
import garteto.model.ItemAsset;
import garteto.model.LevelReward;
import garteto.download.CageDownloader;
import garteto.ui.Paths;

import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseHandler extends JsonCallback
{
    private final int collectionId;
    /**
     * When true, each item gives back at most its current count; when false, it gives back its
     * full maxCount.
     */
    private final boolean limitAmount;
    final BreedDataManager cageManager;
    
    ItemResponseHandler(final BreedDataManager manager, final int collectionId, final boolean limit) {
        this.cageManager = manager;
        this.collectionId = collectionId;
        this.limitAmount = limit;
    }
    
    @Override
    public void onSuccess(final JSONObject data) {
        try {
            final LevelReward reward = this.cageManager.breedData.get(collectionId);
            // The claim is counted and unlock progress cleared before the write, so the stored row
            // reflects the claim.
            ++reward.claimedCount;
            reward.unlockedCount = 0;
            GameDatabase.getInstance().insertCollection(reward);
            final SparseArray<CollectionItem> activeItems = reward.collectionItems;
            for (int i = 0; i < activeItems.size(); ++i) {
                final CollectionItem trait = activeItems.get(activeItems.keyAt(i));
                // Example: with maxCount 5 and count 3, the item spends 3 when limited and 5 when
                // not; the negated amount goes to addProgress.
                final int spent = this.limitAmount ? (trait.maxCount <= trait.count ? trait.maxCount : trait.count) : trait.maxCount;
                this.cageManager.addProgress(trait, this.collectionId, spent * -1);
            }
            // An empty item name means the reward is not an item. The theme check below is reached
            // only then, because each item branch returns.
            if (!reward.reward.item.equals("")) {
                final CageItem item = new CageItem(data.getJSONObject("item"));
                GoalManager.getInstance().postGoalEvent(2, 0, Integer.parseInt(item.itemId));
                GoalManager.getInstance().postGoalValueEvent(12, 0);
                GoalManager.getInstance().postGoalEvent(4, 0, Integer.parseInt(item.itemId));
                // Without a selected cage the item is only announced; it is not added to any
                // cage's item list.
                if (UserDataManager.getInstance().getSelectedCage() == null) {
                    BirdlandGame.getInstance().postToGameThread(new PlacedItemToast(this));
                    BirdlandGame.getInstance().activity.hideLoading();
                    return;
                }
                UserDataManager.getInstance().getSelectedCage().items.add(item);
                // A pack already in itemPaths needs no asset setup, so in mode 1 the item is shown
                // directly. Otherwise, including a known pack outside mode 1, assets are set up
                // below.
                if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId) && Paths.mode == 1) {
                    BirdlandGame.getInstance().postToGameThread(new ShowCollectionItemRunnable(this, item));
                    BirdlandGame.getInstance().activity.hideLoading();
                    return;
                }
                try {
                    final ItemAsset asset = new ItemAsset();
                    final JSONObject jsonObject = data.getJSONObject("resources").getJSONObject("item");
                    // A from_embed value of 1 marks the pack as bundled and read from internal
                    // assets; any other value downloads its images first.
                    asset.loaded = (jsonObject.optInt("from_embed", 0) == 1);
                    if (!asset.loaded) {
                        CageDownloader.downloadItemImages(data.getJSONObject("resources"));
                    }
                    asset.localPath = item.packId;
                    final String image = jsonObject.getJSONArray("images").getString(0);
                    // The remote folder is the first image path up to its last slash, for example
                    // "packs/12/a.png" gives "packs/12"; LoadAtlasRunnable appends "/pack" to it.
                    asset.remotePath = image.substring(0, image.lastIndexOf("/"));
                    BirdlandGame.getInstance().postToGameThread(new LoadAtlasRunnable(this, item, asset, item));
                    BirdlandGame.getInstance().activity.hideLoading();
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.cageManager.runOnGameThread(new ItemErrorToast(this));
                    BirdlandGame.getInstance().activity.hideLoading();
                    return;
                }
            }
            if (!reward.reward.theme.equals("")) {
                // For themes, from_embed is read from the top level of the reply, not from
                // resources.item.
                final boolean fromEmbed = data.optInt("from_embed", 0) == 1;
                this.cageManager.loadBackground(fromEmbed, reward.reward.theme);
            }
        }
        catch (JSONException e2) {
            e2.printStackTrace();
            this.cageManager.runOnGameThread(new ParseErrorToast(this));
            BirdlandGame.getInstance().activity.hideLoading();
        }
    }
}
