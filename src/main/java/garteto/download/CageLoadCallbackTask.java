/*
 * Handles the API response to a cage resource request by running the full download in
 * loadCageResources and then notifying the caller's ResponseListener. Success is reported with
 * null. A JSON error passes the raw response text, and any other failure passes null together with
 * the exception.
 */
package garteto.download;

import com.socialin.android.SinLog;

import garteto.birdland.JsonCallback;
import garteto.birdland.ResponseListener;
import garteto.model.Cage;

import org.json.JSONException;
import org.json.JSONObject;

class CageLoadCallbackTask extends JsonCallback {
    private final Cage cage;
    private final ProgressListener listener;
    private final ResponseListener callback;
    
    CageLoadCallbackTask(Cage cage, ProgressListener listener, ResponseListener callback) {
        super();
        this.cage = cage;
        this.listener = listener;
        this.callback = callback;
    }

    public void onSuccess(JSONObject jsonObject) {
	SinLog.logDebug("loadCageResourcesAsync new thread2");
	try {
		CageDownloader.loadCageResources(jsonObject,
			this.cage, this.listener);
		this.callback.onSuccess(null);
	}
	catch (JSONException e) {
		e.printStackTrace();
		this.callback.onError(jsonObject != null ? jsonObject
			.toString() : null, e);
	}
	catch (Exception e) {
		e.printStackTrace();
		this.callback.onError(null, e);
	}
    }
}
