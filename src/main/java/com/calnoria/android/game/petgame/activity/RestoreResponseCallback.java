/*
 * Server callback for a Google+ restore that hands the response status to RestoreResultRunnable on
 * the UI thread; errors are ignored.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.birdland.ResponseListener;
import garteto.reward.GamePreferences;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreResponseCallback implements ResponseListener
{
	final MainActivity activity;
	
	RestoreResponseCallback(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) throws JSONException
	{
		final String status = response.getString("status");
		
		// This is set for every status, but only after status is read, so a response without a
		// status leaves it unset.
		GamePreferences.getInstance().setShowGooglePlusRestoreDialog(true);
		
		activity.runOnUiThread(new RestoreResultRunnable(this,status,response));
	}
	
	@Override
	public void onError(String response, Exception e)
	{
	
	}

}
