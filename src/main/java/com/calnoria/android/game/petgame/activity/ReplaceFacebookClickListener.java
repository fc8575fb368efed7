/*
 * Click handler for the button showing the current level: it sends the Facebook user id with type
 * fb to updateGooglePlusOrFbMap; only the callback closes the dialog, and only on success.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;
import garteto.breed.GameDialog;

class ReplaceFacebookClickListener implements View.OnClickListener
{
	private final String fbUserId;
	private final GameDialog dialog;
	final ReplaceResultRunnable owner;

	ReplaceFacebookClickListener(final ReplaceResultRunnable owner,final String fbUserId, final GameDialog dialog)
	{
		this.owner = owner;
		this.fbUserId = fbUserId;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		BirdlandApi.updateGooglePlusOrFbMap(fbUserId, "fb",new ReplaceFacebookCallback(this,dialog));
	}

}
