/*
 * Click handler that closes dialog 3, then looks up the bird whose id is in the dialog arguments.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.animation.TimedResourceActor;
import garteto.data.GameStage;

class OpenBirdClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenBirdClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissDialog(3);
		
		final String birdId = activity.dialogArgs.getString("user.bird.id");
		
		// The cast throws ClassCastException if the bird found is not a TimedResourceActor.
		final TimedResourceActor bird = (TimedResourceActor) GameStage.instance.findBirdById(birdId);
		
	}

}
