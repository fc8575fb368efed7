/*
 * Cancel listener that dismisses dialog 23 through the activity when that dialog is cancelled, for
 * example by the back key.
 */
package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;

class DismissDialog23CancelListener implements DialogInterface.OnCancelListener
{

	final MainActivity activity;
	
	DismissDialog23CancelListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.dismissDialog(23);
	}

}
