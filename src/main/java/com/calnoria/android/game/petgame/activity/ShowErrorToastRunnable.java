/*
 * Runnable that shows a short failed-to-restore toast on the main activity, reached through the
 * restore runnable and its response callback.
 */
package com.calnoria.android.game.petgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowErrorToastRunnable implements Runnable
{
	final RestoreResultRunnable owner;
	
	ShowErrorToastRunnable(final RestoreResultRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(owner.owner.activity, owner.owner.activity.getString(R.string.notify_failed_to_restore_progress),Toast.LENGTH_SHORT);
	}
	
}
