/*
 * Keyboard action handler on the name field of the parrot name dialog. Only the Done action acts:
 * it clears the activity's search text and reads the typed name. It then sends the name,
 * URL-encoded, for the selected cage with the owner's dismiss listener as the callback, and stores
 * the name locally at once.
 */
package garteto.animation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.net.URLEncoder;

import garteto.birdland.BirdlandApi;
import garteto.reward.UserDataManager;

		class EditorActionHandler implements TextView.OnEditorActionListener {
			final InputDialogSetup outer;

			EditorActionHandler(InputDialogSetup dialogSetup) {
				this.outer = dialogSetup;
			}

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					BirdlandGame.getInstance().activity.setSearchText(null);

					String name = ((EditText) (outer.owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.editText_parrot_name_edit))).getText().toString();
					// The raw name is stored locally, while only the server request gets the
					// encoded form.
					BirdlandApi.setCageName(UserDataManager.getInstance().getSelectedCage().cageId, URLEncoder.encode(name), outer.owner.dismissListener);

					UserDataManager.getInstance().setParrotName(name);

				}
				// Returns false even after handling Done, so the event is not reported as
				// consumed.
				return false;
			}
		}
