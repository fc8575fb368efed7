package com.calnoria.android.game.petgame.activity;

import garteto.birdland.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceResponseCallback implements ResponseListener
{
	private final String action;
	final MainActivity activity;
	
	ReplaceResponseCallback(final MainActivity activity, final String action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException
	{
		activity.dismissBlockingDialog();
		
		final String status = response.getString("status");
		activity.runOnUiThread(new ReplaceResultRunnable(this,status,response,action));
	}

	@Override
	public void onError(String response, Exception e)
	{
		activity.dismissBlockingDialog();
	}

}
