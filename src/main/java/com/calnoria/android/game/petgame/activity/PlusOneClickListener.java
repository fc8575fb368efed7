/*
 * Listener for the +1 button that launches the intent it is handed, with request code 0, so any
 * result returns to the activity's onActivityResult.
 */
package com.calnoria.android.game.petgame.activity;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener
{
	final MainActivity activity;
	
	PlusOneClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPlusOneClick(Intent intent)
	{
		activity.startActivityForResult(intent, 0);
		
	}

}
