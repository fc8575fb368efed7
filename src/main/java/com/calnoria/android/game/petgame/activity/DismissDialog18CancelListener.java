package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;

class DismissDialog18CancelListener implements DialogInterface.OnCancelListener
{

	final MainActivity activity;
	
	DismissDialog18CancelListener(final MainActivity パラメータ)
	{
		activity = パラメータ;
	}
	
	@Override
	public void onCancel(DialogInterface パラメータ)
	{
		activity.dismissDialog(18);
	}
	
}
