/*
 * Confirm button of the parrot name dialog. It clears the search text, sends the typed name
 * URL-encoded for the selected cage and stores the raw name locally. The dialog is not dismissed
 * here; the owner's dismiss listener goes to the server call instead.
 */
package garteto.animation;

import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.net.URLEncoder;

import garteto.birdland.BirdlandApi;
import garteto.reward.UserDataManager;

		class SendClickListener implements View.OnClickListener {
			final InputDialogSetup outer;

			SendClickListener(InputDialogSetup dialogSetup) {
				this.outer = dialogSetup;
			}

			@Override
			public void onClick(View v) {
				BirdlandGame.getInstance().activity.setSearchText(null);

				String name = ((EditText) (outer.owner.nameDialog.findViewById(com.calnoria.android.game.petgame.R.id.editText_parrot_name_edit))).getText().toString();
				BirdlandApi.setCageName(UserDataManager.getInstance().getSelectedCage().cageId, URLEncoder.encode(name), outer.owner.dismissListener);

				UserDataManager.getInstance().setParrotName(name);
			}
		}
