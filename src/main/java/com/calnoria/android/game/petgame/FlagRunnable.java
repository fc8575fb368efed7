package com.calnoria.android.game.petgame;

class FlagRunnable implements Runnable
{
	private final boolean enabled;
	final BirdlandGame target;
	
	FlagRunnable(final BirdlandGame パラメータ, final boolean パラメータ2)
	{
		target = パラメータ;
		enabled = パラメータ2;
	}
	
	@Override
	public void run()
	{
		target.setLoadingEnabled(enabled);
	}

}
