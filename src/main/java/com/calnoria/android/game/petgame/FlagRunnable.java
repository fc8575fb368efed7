/*
 * Runnable that, when run, passes the flag captured at construction to the target game's
 * setLoadingEnabled method.
 */
package com.calnoria.android.game.petgame;

class FlagRunnable implements Runnable
{
	private final boolean enabled;
	final BirdlandGame target;
	
	FlagRunnable(final BirdlandGame target, final boolean enabled)
	{
		this.target = target;
		this.enabled = enabled;
	}
	
	@Override
	public void run()
	{
		target.setLoadingEnabled(enabled);
	}

}
