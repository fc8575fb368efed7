/*
 * Authorization listener for FacebookActivity: on success it saves the session's token and expiry
 * under the preference keys that onCreate reads, then runs the intent's task; every failure or
 * cancel finishes the activity with RESULT_CANCELED.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import garteto.facebook.AuthDialogListener;
import garteto.facebook.FacebookApiError;
import garteto.facebook.FacebookDialogError;

class FacebookAuthListener implements AuthDialogListener 
{
	final FacebookActivity activity;
	
	FacebookAuthListener(final FacebookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete(Bundle arg0) 
	{
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("access_token",activity.session.getAccessToken());
		editor.putLong("access_expires", activity.session.getAccessExpires());
		// commit writes synchronously, so the token is stored before the task runs.
		editor.commit();
		
		activity.dispatchIntent();
	}
	
	@Override
	public void onDialogError(FacebookDialogError arg0) 
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
	
	@Override
	public void onCancel() 
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
	
	@Override
	public void onApiError(FacebookApiError arg0)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
