package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;

class DismissDialog23CancelListener implements DialogInterface.OnCancelListener
{

	final MainActivity activity;
	
	DismissDialog23CancelListener(final MainActivity パラメータ)
	{
		activity = パラメータ;
	}
	
	@Override
	public void onCancel(DialogInterface パラメータ)
	{
		activity.dismissDialog(23);
	}

}
