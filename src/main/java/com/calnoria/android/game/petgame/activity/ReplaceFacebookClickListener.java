package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;
import garteto.breed.GameDialog;

class ReplaceFacebookClickListener implements View.OnClickListener
{
	private final String birdId;
	private final GameDialog dialog;
	final ReplaceResultRunnable owner;

	ReplaceFacebookClickListener(final ReplaceResultRunnable owner,final String birdId, final GameDialog dialog)
	{
		this.owner = owner;
		this.birdId = birdId;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		BirdlandApi.updateGooglePlusOrFbMap(birdId, "fb",new ReplaceFacebookCallback(this,dialog));
	}

}
