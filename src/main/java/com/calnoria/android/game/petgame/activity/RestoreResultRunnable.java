/*
 * Acts on the status of a Google+ restore on the UI thread: replace shows a dialog with one button
 * per account, each labelled with that account's level; add or done shows a success toast and any
 * other status a failure toast, each through another runnable.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.breed.GameDialog;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreResultRunnable implements Runnable
{
	private final String status;
	private final JSONObject response;
	final RestoreResponseCallback owner;
	
	RestoreResultRunnable(final RestoreResponseCallback owner, final String status, final JSONObject response)
	{
		this.owner = owner;
		this.status = status;
		this.response = response;
	}

	@Override
	public void run()
	{
		if(status.equals("replace"))
		{
			try
			{
				final GameDialog dialog = new GameDialog(owner.activity);
				
				final View progressText = dialog.findViewById(R.id.loading_text);
				
				progressText.setVisibility(View.VISIBLE);
				
				final String restoringLevel = response.getString("restoringUserLvl");
				
				final String level = ""+UserDataManager.getInstance().userData.level;

				
				dialog.setMessageRes(R.string.user_tried_connect_with_another_account_message);
				// The negative button, labelled with the restoring level, switches to that
				// account; the positive button, labelled with the current level, sends the
				// personId.
				dialog.setNegativeButton(owner.activity.getString(R.string.user_tried_connect_with_another_account_replace_text,restoringLevel),new RestoreOkClickListener(this,dialog,response))
					.setPositiveButton(owner.activity.getString(R.string.user_tried_connect_with_another_account_replace_text,level),new RestoreGplusClickListener(this,dialog))
					.setSubheading(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.user_tried_connect_with_another_account)))
					.show();
			
				// These run right after the dialog appears, not after a choice is made.
				UserDataManager.getInstance().reloadManagers();
				
				GamePreferences.getInstance().setJustConnected(true);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if(status.equals("add") || status.equals("done"))
		{
			// This already runs on the UI thread, so runOnUiThread executes the toast runnable at
			// once.
			owner.activity.runOnUiThread(new ShowSuccessToastRunnable(this));
		}
		else
		{
			owner.activity.runOnUiThread(new ShowErrorToastRunnable(this));
		}
	}

}
