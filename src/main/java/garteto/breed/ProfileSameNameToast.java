/*
 * UI-thread task posted by ProfileNameCallback when the server returns the name the user already
 * has. It only shows a short renaming_same_name toast and changes no data.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class ProfileSameNameToast implements Runnable {
	final ProfileNameCallback outer;
	
	
	ProfileSameNameToast(ProfileNameCallback profileNameCallback) {
		this.outer = profileNameCallback;
	}

	
	@Override
	public void run() {
		AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), outer.outer.context.getString(R.string.renaming_same_name), Toast.LENGTH_SHORT);
	}
}
