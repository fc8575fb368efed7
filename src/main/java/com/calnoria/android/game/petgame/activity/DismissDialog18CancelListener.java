/*
 * Cancel listener that dismisses dialog 18 through the activity when that dialog is cancelled, for
 * example by the back key.
 */
package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;

class DismissDialog18CancelListener implements DialogInterface.OnCancelListener
{

	final MainActivity activity;
	
	DismissDialog18CancelListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.dismissDialog(18);
	}
	
}
