/*
 * Runnable that shows the activity's blocking dialog with the string captured at construction, so
 * the call can be posted to another thread.
 */
package com.calnoria.android.game.petgame.activity;

class ApplyStringRunnable implements Runnable
{
	private final String value;
	final MainActivity activity;
	
	ApplyStringRunnable(final MainActivity activity, final String value)
	{
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public void run()
	{
		activity.showBlockingDialog(value);
	}

}
