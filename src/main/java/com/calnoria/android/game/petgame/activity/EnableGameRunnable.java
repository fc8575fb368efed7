package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.BirdlandGame;

class EnableGameRunnable implements Runnable
{
	final MainActivity activity;
	
	EnableGameRunnable(final MainActivity パラメータ)
	{
		activity = パラメータ;
	}
	
	@Override
	public void run()
	{
		BirdlandGame.getInstance().setGameEnabled(true);
		
	}

}
