/*
 * Callback for keeping current progress with the Google+ id: on success it dismisses the choice
 * dialog and restarts the app; on error nothing happens, so the dialog stays open.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.ResponseListener;
import garteto.breed.GameDialog;

import org.json.JSONObject;

class RestoreGplusCallback implements ResponseListener 
{
	private final GameDialog dialog;
	final RestoreGplusClickListener owner;
	
	RestoreGplusCallback(final RestoreGplusClickListener owner,final GameDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(JSONObject response) 
	{
		dialog.dismiss();
		
		BirdlandGame.getInstance().restartApp();
	}
	
	@Override
	public void onError(String response, Exception e) 
	{
		
	}

}
