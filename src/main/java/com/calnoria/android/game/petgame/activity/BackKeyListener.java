/*
 * Dialog key listener that shows the activity's wait dialog whenever the back key reaches the
 * dialog.
 */
package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	final MainActivity activity;
	
	BackKeyListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{  
		//handle Back key press
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.showWaitDialog();
		}
		
		// Returning false leaves the key unconsumed, so the dialog's own back handling still runs
		// afterwards.
		return false;
	}
}
