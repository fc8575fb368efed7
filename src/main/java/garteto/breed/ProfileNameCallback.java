/*
 * Handles a rename reply for a TextInputDialog it holds directly. After hiding the loading
 * indicator it reads "name". If that equals the stored user name, it posts a toast and reports a
 * localized error to the listener. Otherwise it closes the dialog and posts tasks that save the
 * name and, when a listener is set, report it.
 */
package garteto.breed;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.JsonCallback;
import garteto.reward.UserDataManager;

class ProfileNameCallback extends JsonCallback {
	final TextInputDialog outer;
	
	
	ProfileNameCallback(TextInputDialog textInputDialog)
	{
		super();
		this.outer = textInputDialog;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		BirdlandGame.getInstance().activity.hideLoading();
		final String name = response.getString("name");
		if (name.equals(UserDataManager.getInstance().userData.userName)) {
			BirdlandGame.getInstance().postToUiThread(new ProfileSameNameToast(this));
			if (outer.listener != null) {
				outer.listener.onError(outer.context.getString(R.string.renaming_same_name_error));
			}
		} else {
			outer.dismiss();
			BirdlandGame.getInstance().postToUiThread(new ProfileApplyName(this, name));
			if (outer.listener != null) {
				BirdlandGame.getInstance().postToUiThread(new ProfileNotifyRenamed(this, name));
			}
		}
	}

	@Override
	public void onError(String result, Exception e) {
		BirdlandGame.getInstance().activity.hideLoading();
	}
}
