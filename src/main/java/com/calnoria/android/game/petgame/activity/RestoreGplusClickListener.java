/*
 * Click handler for the current-level button: it sends the activity's personId, reached through
 * the restore runnable and its callback, with type gplus to updateGooglePlusOrFbMap.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;
import garteto.breed.GameDialog;

class RestoreGplusClickListener implements View.OnClickListener
{
	private final GameDialog dialog;
	
	final RestoreResultRunnable owner;
	
	RestoreGplusClickListener(final RestoreResultRunnable owner, final GameDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		BirdlandApi.updateGooglePlusOrFbMap(owner.owner.activity.personId, "gplus",new RestoreGplusCallback(this,dialog));
	}

}
