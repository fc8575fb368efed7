package com.calnoria.android.game.petgame.activity;

class ApplyStringRunnable implements Runnable
{
	private final String value;
	final MainActivity activity;
	
	ApplyStringRunnable(final MainActivity パラメータ, final String パラメータ2)
	{
		activity = パラメータ;
		value = パラメータ2;
	}
	
	@Override
	public void run()
	{
		activity.showBlockingDialog(value);
	}

}
