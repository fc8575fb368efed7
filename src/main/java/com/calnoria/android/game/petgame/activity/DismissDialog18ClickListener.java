/*
 * Click handler that dismisses dialog 18 through the activity, with no exception handling around
 * the call.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class DismissDialog18ClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	DismissDialog18ClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissDialog(18);
	}

}
