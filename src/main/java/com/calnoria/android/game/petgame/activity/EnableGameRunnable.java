/*
 * Runnable that switches the game on through the BirdlandGame singleton, so the call can be posted
 * to run on another thread.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.BirdlandGame;

class EnableGameRunnable implements Runnable
{
	final MainActivity activity;
	
	EnableGameRunnable(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		BirdlandGame.getInstance().setGameEnabled(true);
		
	}

}
