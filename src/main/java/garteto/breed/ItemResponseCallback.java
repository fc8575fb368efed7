/*
 * Handles the server reply to an item purchase. It parses the item, posts goal events with its
 * price and adds the item to the selected cage. If the pack's asset paths are already known, it
 * shows the item at once; otherwise it records a new ItemAsset, downloads the images when they are
 * not embedded, and loads the atlas on the game thread. Both paths hide the loading overlay and
 * dismiss the confirm entry and the picker. JSON and resource failures post an error dialog task
 * to the UI thread.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.download.CageDownloader;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;
import garteto.model.CageItem;
import garteto.model.ItemAsset;

import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseCallback implements ResponseListener {
	final ItemPurchaseClickListener owner;
	private final GameDialog entry;

	ItemResponseCallback(final ItemPurchaseClickListener owner, final GameDialog entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			CageItem item = new CageItem(response.getJSONObject("item"));
			GoalManager.getInstance().postGoalEvent(2, item.price, Integer.parseInt(item.itemId));
			GoalManager.getInstance().postGoalValueEvent(12, item.price);
			GoalManager.getInstance().postGoalEvent(4, item.price, Integer.parseInt(item.itemId));
			GoalManager.getInstance().postGoalValueEvent(18, item.price);
			UserDataManager.getInstance().getSelectedCage().items.add(item);
			// itemPaths is keyed by packId, so a pack bought before skips the download and only
			// needs the item added to the stage.
			if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId)) {
				BirdlandGame.getInstance().postToGameThread(new ShowItemTask(this, item));
				BirdlandGame.getInstance().activity.hideLoading();
				this.owner.owner.dismissSafely(this.entry);
				this.owner.owner.dismissSafely(this.owner.owner);
			} else {
				try {
					ItemAsset itemAsset = new ItemAsset();
					final JSONObject itemJson = response.getJSONObject("resources").getJSONObject("item");
					itemAsset.loaded = itemJson.optInt("from_embed", 0) == 1;
					if (!itemAsset.loaded) {
						CageDownloader.downloadItemImages(response.getJSONObject("resources"));
					}
					itemAsset.localPath = item.packId;
					String imagePath = itemJson.getJSONArray("images").getString(0);
					// remotePath keeps the folder of the first image path, so "a/b/c.png" becomes
					// "a/b"; a path without a slash throws here and lands in the catch below.
					itemAsset.remotePath = imagePath.substring(0, imagePath.lastIndexOf("/"));
					// Registering the asset before posting the atlas task makes later purchases
					// from the same pack take the fast branch above.
					UserDataManager.getInstance().getSelectedCage().itemPaths.put(item.packId, itemAsset);
					BirdlandGame.getInstance().postToGameThread(new LoadItemAtlasTask(this, itemAsset, item));
					BirdlandGame.getInstance().activity.hideLoading();
					this.owner.owner.dismissSafely(this.entry);
					this.owner.owner.dismissSafely(this.owner.owner);
				} catch (Exception e) {
					e.printStackTrace();
					BirdlandGame.getInstance().postToUiThread(new ResponseErrorToastTask(this));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			BirdlandGame.getInstance().postToUiThread(new ParseErrorToastTask(this));
		}
	}

	@Override
	public void onError(String response, Exception e) {
		BirdlandGame.getInstance().activity.hideLoading();
		DebugLog.logDebug("error in response get item e:" + e + " response: " + response);
		BirdlandGame.getInstance().postToUiThread(new NetworkErrorToastTask(this));
	}
}
