/*
 * Callback for saving a name: on success it tells the activity that the name was saved and
 * dismisses the owner's name dialog.
 */
package garteto.animation;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.JsonCallback;

class NameDialogListener extends JsonCallback
{
	final NameImage owner;

	NameDialogListener(NameImage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject json)
	{
		BirdlandGame.getInstance().activity.onNameSaved();
		owner.nameDialog.dismiss();
	}
}
