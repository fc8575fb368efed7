/*
 * Click handler that confirms an instant grow: it closes dialog 18, ages the bird named in the
 * dialog arguments, applies effect 12, shows a toast and syncs the cage.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.PetActor;
import garteto.reward.EffectApplier;
import garteto.data.GameStage;

class ConfirmClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ConfirmClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		final String birdId = activity.dialogArgs.getString("user.bird.id");
		
		// hide dialog
		activity.dismissDialog(18);
		
		try{
			
			
			// The counter is raised first, so if a later step throws, it stays raised while the
			// rest, including the server sync, is skipped.
			GameStage.instance.instantGrowCount++;
			
			PetActor bird = GameStage.instance.findBirdById(birdId);
			
			GameStage.instance.changeBirdAge(bird, 3);
			
			EffectApplier.getInstance().applyEffect(12);
			
			bird.onDispose();
			
			BirdlandGame.getInstance().postToUiThread(new ShowToastRunnable(this));
			
			GameStage.instance.syncCageToServer();
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
