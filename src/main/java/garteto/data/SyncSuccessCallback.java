/*
 * On a successful sync response, logs the returned JSON and resets the stage's retry counter to
 * zero.
 */
package garteto.data;

import org.json.JSONObject;

import com.socialin.android.SinLog;
import garteto.birdland.JsonCallback;

class SyncSuccessCallback extends JsonCallback {

	final GameStage stage;
	
	SyncSuccessCallback(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onSuccess(JSONObject data) {
		SinLog.logInfoWithTag("GameStage", "sync success " + data);
		stage.syncRetries = 0;
	}
	
}
