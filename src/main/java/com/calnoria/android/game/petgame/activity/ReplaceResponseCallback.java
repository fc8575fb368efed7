/*
 * Server callback for linking a Facebook id: both outcomes first close the blocking dialog, and on
 * success the response status goes to ReplaceResultRunnable on the UI thread.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.birdland.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceResponseCallback implements ResponseListener
{
	private final String fbUserId;
	final MainActivity activity;
	
	ReplaceResponseCallback(final MainActivity activity, final String fbUserId)
	{
		this.activity = activity;
		this.fbUserId = fbUserId;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException
	{
		activity.dismissBlockingDialog();
		
		// A missing status throws JSONException out of onSuccess after the dialog has already
		// closed.
		final String status = response.getString("status");
		activity.runOnUiThread(new ReplaceResultRunnable(this,status,response,fbUserId));
	}

	@Override
	public void onError(String response, Exception e)
	{
		activity.dismissBlockingDialog();
	}

}
