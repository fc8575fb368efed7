/*
 * Handles the server's cross-breed log response for a BreedDialog: appends each entry to the
 * user's stored log, marks the log loaded, and asks the UI thread to show it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.ArrayList;

import garteto.model.BirdLineage;
import garteto.reward.UserDataManager;
import garteto.birdland.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrossBreedLogCallback extends JsonCallback {

	final BreedDialog owner;
	
	CrossBreedLogCallback(BreedDialog owner) {
		this.owner = owner;
	}//constructor
	
	@Override
	public void onSuccess(JSONObject object) throws JSONException {
		JSONArray array = object.getJSONArray("cross_breed_log");
		// The list is created only when the response has entries, so an empty response with no
		// earlier log leaves it null and the dialog shows nothing. New entries are appended after
		// any already stored.
		if (array.length() > 0 && UserDataManager.getInstance().userData.crossBreedLog == null) UserDataManager.getInstance().userData.crossBreedLog = new ArrayList<BirdLineage>();
		int i = 0;
		while (i < array.length()) {
			JSONObject obj = array.getJSONObject(i);
			BirdLineage lineage = new BirdLineage(obj);
			UserDataManager.getInstance().userData.crossBreedLog.add(lineage);
			i++;
		}//while
		
		// Set before the UI post, so a tab switch in between takes the stored-log path.
		BreedDialog.logLoaded = true;
		
		BirdlandGame.getInstance().postToUiThread(new CrossBreedLogRunnable(this));
	}//onResponse	
}//CrossBreedLogCallback
