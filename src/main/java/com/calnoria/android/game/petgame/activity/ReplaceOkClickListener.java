/*
 * Click handler for the button showing the other account's level: it closes the dialog, switches
 * local user data and preferences to the restoring user id from the response, and restarts the
 * app.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.GameDialog;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceOkClickListener implements View.OnClickListener
{
	private final GameDialog dialog;
	private final JSONObject response;
	
	final ReplaceResultRunnable owner;
	
	ReplaceOkClickListener(final ReplaceResultRunnable owner, final GameDialog dialog, final JSONObject response)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.response = response;
	}

	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		
		// clear current user data 
		// change user id to restoring user id
		
		try
		{
			// Clearing comes first, so if restoringUserId is missing, the data is already cleared
			// when getString throws.
			UserDataManager.getInstance().userData.clear();
			
			final String restoringUserId = response.getString("restoringUserId");
			
			UserDataManager.getInstance().userData.userId = restoringUserId;
			
			GamePreferences.getInstance().setUserId("-1");
			
			GamePreferences.getInstance().setBirdlandUserId(restoringUserId);
			GamePreferences.getInstance().setHasName(true);
			
			BirdlandGame.getInstance().postLoadingState(false);
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// This call sits outside the try, so the app restarts even when the response lacked the
		// id.
		BirdlandGame.getInstance().restartApp();
	}

}
