/*
 * Click handler for the rename dialog: it reads the typed name, sends it to the server with the
 * bird id from the dialog arguments, and closes dialog 3.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.petgame.R;

import garteto.animation.PetActor;
import garteto.birdland.BirdlandApi;
import garteto.data.GameStage;

class RenameClickListener implements View.OnClickListener
{
	private final Dialog dialog;
	final MainActivity activity;
	
	RenameClickListener(final MainActivity activity, final Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		final String birdId = activity.dialogArgs.getString("user.bird.id");
		
		final PetActor bird = GameStage.instance.findBirdById(birdId);
		
		final EditText newNameText = (EditText) dialog.findViewById(R.id.name);
		
		// The text is sent as typed, with no trimming or empty check; the local bird is renamed
		// later by the callback.
		final String newName = newNameText.getText().toString();
		
		BirdlandApi.setParrotName(birdId, newName, new RenameBirdResponseCallback(this,bird,newName));
		
		// The dialog closes right after sending, before the server answers.
		activity.dismissDialog(3);
	}

}
