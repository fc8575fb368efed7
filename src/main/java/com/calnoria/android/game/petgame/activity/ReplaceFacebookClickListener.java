package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;
import garteto.breed.GameDialog;

class ReplaceFacebookClickListener implements View.OnClickListener
{
	private final String birdId;
	private final GameDialog dialog;
	final ReplaceResultRunnable owner;

	ReplaceFacebookClickListener(final ReplaceResultRunnable パラメータ,final String パラメータ2, final GameDialog パラメータ3)
	{
		owner = パラメータ;
		birdId = パラメータ2;
		dialog = パラメータ3;
	}
	
	@Override
	public void onClick(View v) 
	{
		BirdlandApi.updateGooglePlusOrFbMap(birdId, "fb",new ReplaceFacebookCallback(this,dialog));
	}

}
