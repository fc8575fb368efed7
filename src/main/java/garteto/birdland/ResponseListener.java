/*
 * Receives a queued call's result: parsed JSON on success, or error text and exception.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {
    public void onSuccess(JSONObject json) throws JSONException;
    public void onError(String result, Exception e);
}
