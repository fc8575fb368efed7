/*
 * UI-thread task posted by ProfileNameCallback after a successful rename. It saves the returned
 * name in the user data, shows a success toast and puts the name in the dialog's text field.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

class ProfileApplyName implements Runnable {
	final ProfileNameCallback outer;
	private final String name;
	
	
	ProfileApplyName(ProfileNameCallback response, String name) {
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
				outer.outer.context.getString(R.string.renaming_success),
				Toast.LENGTH_SHORT);
		
		outer.outer.text = this.name;
	}

}
