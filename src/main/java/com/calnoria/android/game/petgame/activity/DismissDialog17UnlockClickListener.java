/*
 * Click handler that closes dialog 17 and turns off the too-many-bird-types dialog preference; if
 * the dismissal throws, the preference stays unchanged and the error is ignored.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.reward.GamePreferences;

class DismissDialog17UnlockClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	DismissDialog17UnlockClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			activity.dismissDialog(17);
			
			GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
		}
		catch (final Exception ex)
		{

		}
	}
}
