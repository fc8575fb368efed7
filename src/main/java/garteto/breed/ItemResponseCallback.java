package garteto.breed;

import com.calnoria.android.game.petgame.GameApp;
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
			GoalManager.getInstance().postGoalEvent(2, item.category, Integer.parseInt(item.price));
			GoalManager.getInstance().postGoalValueEvent(12, item.category);
			GoalManager.getInstance().postGoalEvent(4, item.category, Integer.parseInt(item.price));
			GoalManager.getInstance().postGoalValueEvent(18, item.category);
			UserDataManager.getInstance().getSelectedParrot().items.add(item);
			if (UserDataManager.getInstance().getSelectedParrot().itemAssets.containsKey(item.packName)) {
				GameApp.getInstance().postToRenderThread(new ShowItemTask(this, item));
				GameApp.getInstance().progress.hide();
				this.owner.owner.dismiss(this.entry);
				this.owner.owner.dismiss(this.owner.owner);
			} else {
				try {
					ItemAsset itemAsset = new ItemAsset();
					final JSONObject itemJson = response.getJSONObject("resources").getJSONObject("item");
					itemAsset.fromEmbed = itemJson.optInt("from_embed", 0) == 1;
					if (!itemAsset.fromEmbed) {
						CageDownloader.downloadItemImages(response.getJSONObject("resources"));
					}
					itemAsset.packName = item.packName;
					String imagePath = itemJson.getJSONArray("images").getString(0);
					itemAsset.folder = imagePath.substring(0, imagePath.lastIndexOf("/"));
					UserDataManager.getInstance().getSelectedParrot().itemAssets.put(item.packName, itemAsset);
					GameApp.getInstance().postToRenderThread(new LoadItemAtlasTask(this, itemAsset, item));
					GameApp.getInstance().progress.hide();
					this.owner.owner.dismiss(this.entry);
					this.owner.owner.dismiss(this.owner.owner);
				} catch (Exception e) {
					e.printStackTrace();
					GameApp.getInstance().postToUiThread(new ResponseErrorToastTask(this));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			GameApp.getInstance().postToUiThread(new ParseErrorToastTask(this));
		}
	}

	@Override
	public void onError(String response, Exception e) {
		DebugLog.logDebug("error in response get item e:" + e + " response: " + response);
		GameApp.getInstance().postToUiThread(new NetworkErrorToastTask(this));
	}
}
