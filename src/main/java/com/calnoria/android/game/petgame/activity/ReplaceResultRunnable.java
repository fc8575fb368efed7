/*
 * Acts on the status of a Facebook link attempt on the UI thread. replace means the id belongs to
 * another account, so a dialog offers two buttons, each labelled with one account's level; add or
 * done reports success to the login helper and shows a toast; any other status reports failure.
 * The login helper is optional and is skipped when null.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.breed.GameDialog;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceResultRunnable implements Runnable
{
	private final String status;
	private final JSONObject response;
	final ReplaceResponseCallback owner;
	private final String fbUserId;
	
	ReplaceResultRunnable(final ReplaceResponseCallback owner, final String status, final JSONObject response, final String fbUserId)
	{
		this.owner = owner;
		this.status = status;
		this.response = response;
		this.fbUserId = fbUserId;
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
				// Both labels format the same string with a level: with a restoring level of 12
				// and a current level of 5, the negative button shows 12 and switches to that
				// account, and the positive button shows 5 and sends the Facebook id to the
				// server.
				dialog.setNegativeButton(owner.activity.getString(R.string.user_tried_connect_with_another_account_replace_text,restoringLevel),new ReplaceOkClickListener(this,dialog,response))
					.setPositiveButton(owner.activity.getString(R.string.user_tried_connect_with_another_account_replace_text,level),new ReplaceFacebookClickListener(this,fbUserId,dialog))
					.setSubheading(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.user_tried_connect_with_another_account)))
					.show();
				
				// These run as soon as the dialog is shown, before either button is pressed.
				UserDataManager.getInstance().reloadManagers();
				
				GamePreferences.getInstance().setJustConnected(true);
				
				if(owner.activity.loginHelper != null)
				{
					owner.activity.loginHelper.onLoginResult(1);
				}
			}
			catch (JSONException e2)
			{
				e2.printStackTrace();
			}
		}
		else if(status.equals("add") || status.equals("done"))
		{
			if(owner.activity.loginHelper != null)
			{
				owner.activity.loginHelper.onLoginResult(1);
			}

			AppUtils.showToast(owner.activity, owner.activity.getString(R.string.notify_replace_finished),Toast.LENGTH_SHORT);

		}
		else
		{
			if(owner.activity.loginHelper != null)
			{
				owner.activity.loginHelper.onLoginResult(0);
			}
			
			AppUtils.showToast(owner.activity, owner.activity.getString(R.string.notify_failed_to_restore_progress),Toast.LENGTH_SHORT);
		}
	}
}
