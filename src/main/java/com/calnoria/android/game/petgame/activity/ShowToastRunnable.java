/*
 * Runnable posted after an instant grow that shows a short bird-changed toast, with the text from
 * the owner's activity and the context from the game's activity.
 */
package com.calnoria.android.game.petgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowToastRunnable implements Runnable
{
	final ConfirmClickListener owner;
	
	ShowToastRunnable(final ConfirmClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), owner.activity.getString(R.string.notify_bird_changed),Toast.LENGTH_SHORT);
	}
	
}
