/*
 * Click handler that closes dialog 17; any exception from the dismissal is caught and ignored, so
 * the click never fails.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class DismissDialog17ClickListener implements View.OnClickListener
{

	final MainActivity activity;
	
	DismissDialog17ClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			activity.dismissDialog(17);
		}
		catch (final Exception ex)
		{

		}
	}

}
