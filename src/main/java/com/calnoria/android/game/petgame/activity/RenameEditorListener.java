/*
 * Editor action listener that renames the bird when the keyboard's done action fires: it reads the
 * name field from the dialog, sends it to the server and closes dialog 3.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;

import garteto.animation.PetActor;
import garteto.birdland.BirdlandApi;
import garteto.data.GameStage;

class RenameEditorListener implements TextView.OnEditorActionListener
{
	private final Dialog dialog;
	final MainActivity activity;
	
	RenameEditorListener(final MainActivity activity, final Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Other actions, such as next or go, are ignored.
		if(actionId == EditorInfo.IME_ACTION_DONE) 
		{
			final String birdId = activity.dialogArgs.getString("user.bird.id");
			
			final PetActor bird = GameStage.instance.findBirdById(birdId);
			
			final EditText newNameText = (EditText) dialog.findViewById(R.id.name);
			
			final String newName = newNameText.getText().toString();
			
			BirdlandApi.setParrotName(birdId, newName, new RenameBirdCallback(this,bird,newName));
			
			activity.dismissDialog(3);
		}
		// Returning false, even after handling done, leaves the event unconsumed, so the text
		// view's default action still runs.
		return false;
	}

}
