/*
 * Runnable that shows a short replace-finished toast on the main activity, reached through the
 * restore runnable and its response callback.
 */
package com.calnoria.android.game.petgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowSuccessToastRunnable implements Runnable
{
	final RestoreResultRunnable owner;
	
	ShowSuccessToastRunnable(final RestoreResultRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(owner.owner.activity, owner.owner.activity.getString(R.string.notify_replace_finished),Toast.LENGTH_SHORT);
	}

}
