package com.calnoria.android.game.petgame.activity;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener
{
	final MainActivity activity;
	
	PlusOneClickListener(final MainActivity パラメータ)
	{
		activity = パラメータ;
	}
	
	@Override
	public void onPlusOneClick(Intent パラメータ)
	{
		activity.startActivityForResult(パラメータ, 0);
		
	}

}
