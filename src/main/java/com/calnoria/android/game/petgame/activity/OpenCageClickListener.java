/*
 * Click handler that closes dialog 5 and asks the server to clean the cage whose id is in the
 * dialog arguments.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.birdland.BirdlandApi;

class OpenCageClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenCageClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissDialog(5);
		
		final String cageId = activity.dialogArgs.getString("user.cage.id");
		
		// With a null listener, the server's answer is not handled.
		BirdlandApi.cleanCage(cageId,null);
	}

}
