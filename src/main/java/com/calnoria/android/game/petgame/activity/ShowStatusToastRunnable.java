/*
 * Runnable that shows a short replace-started toast, using the activity's application context
 * rather than the activity itself.
 */
package com.calnoria.android.game.petgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowStatusToastRunnable implements Runnable
{
	final MainActivity activity;
	
	ShowStatusToastRunnable(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		AppUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.notify_replace_started), Toast.LENGTH_SHORT);

	}
	
}
