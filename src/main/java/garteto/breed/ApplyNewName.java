/*
 * Runs on the UI thread once a rename succeeds. It stores the server-returned name in the shared
 * user data, shows a success toast and writes the name into the text field of the TextInputDialog
 * that started the request.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

class ApplyNewName implements Runnable {
	final NameCheckCallback outer;
	private final String name;
	
	ApplyNewName(NameCheckCallback response, String name) {
		this.outer = response;
		this.name = name;
	}


	@Override
	public void run() {
		UserDataManager.getInstance().userData.userName = this.name;
		UserDataManager.getInstance().userData.userName = this.name;
		AppUtils.showToast(
				BirdlandGame.getInstance().activity
						.getApplicationContext(),
				outer.outer.parent.context.getString(R.string.renaming_success),
				Toast.LENGTH_SHORT);
		
		outer.outer.parent.text = this.name;
	}

}
