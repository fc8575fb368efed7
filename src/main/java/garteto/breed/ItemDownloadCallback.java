/*
 * Response handler for a theme purchase. On success it marks the picker's selected package as
 * purchased, stores it in the local database, loads the background and posts two goal value events
 * carrying the item price. On error it logs the failure and posts an error dialog task to the UI
 * thread.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.database.GameDatabase;
import garteto.reward.GoalManager;
import garteto.model.PackageItem2;

import org.json.JSONObject;

class ItemDownloadCallback implements ResponseListener {
	final ItemPurchaseClickListener owner;
	private final PackageItem2 item;

	ItemDownloadCallback(final ItemPurchaseClickListener owner, PackageItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onSuccess(JSONObject response) {
		this.owner.owner.selectedPackage.setPurchased(true);
		GameDatabase.getInstance().insertTheme(this.owner.owner.selectedPackage);
		// The asset counts as embedded only when from_embed is 1; a missing key is treated as 0,
		// which means a download.
		final boolean fromEmbed = response.optInt("from_embed", 0) == 1;
		this.owner.owner.loadThemeBackground(fromEmbed, item);
		GoalManager.getInstance().postGoalValueEvent(24, this.item.getPrice());
		GoalManager.getInstance().postGoalValueEvent(18, this.item.getPrice());
	}

	@Override
	public void onError(String response, Exception e) {
		DebugLog.logDebug("error in response get item e:" + e + " response: " + response);
		BirdlandGame.getInstance().postToUiThread(new NotifyDownloadErrorTask(this));
	}
}
