/*
 * Runnable that shows the no-connection dialog on the FacebookActivity, reached through its
 * self-reference field.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.alert.NoConnectionDialog;

class FacebookInitRunnable implements Runnable 
{
	final FacebookActivity activity;
	
	FacebookInitRunnable(final FacebookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		NoConnectionDialog.show(activity.activity);
	}
}
