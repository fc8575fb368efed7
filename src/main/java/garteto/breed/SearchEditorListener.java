/*
 * Sends the rename dialog's text to the server when the keyboard's Done action fires;
 * NameCheckCallback handles the reply. Other actions are ignored.
 */
package garteto.breed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.BirdlandApi;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final TextInputDialog parent;
	
	SearchEditorListener(TextInputDialog parent) {
		this.parent = parent;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			BirdlandGame.getInstance().activity.showLoading("");
			BirdlandApi.renameUserName(this.parent.inputField.getText().toString(),
					new NameCheckCallback(
							this));
		}
		// Returning false leaves the event unconsumed, so the editor's default Done handling still
		// runs.
		return false;
	}
}
