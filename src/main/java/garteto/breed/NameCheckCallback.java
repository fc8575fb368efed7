/*
 * Handles the server reply to a rename sent from SearchEditorListener. It hides the loading
 * indicator, then compares the returned name with the stored one. A match produces a toast and a
 * listener error. A new name closes the dialog and posts UI-thread tasks that save the name and
 * notify the listener.
 */
package garteto.breed;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.JsonCallback;
import garteto.reward.UserDataManager;

class NameCheckCallback extends JsonCallback {
	final SearchEditorListener outer;
	
	
	NameCheckCallback(SearchEditorListener searchEditorListener) {
		this.outer = searchEditorListener;
	}


	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		// Hidden first, so the indicator also goes away if reading "name" below throws a
		// JSONException.
		BirdlandGame.getInstance().activity.hideLoading();
		final String name = response.getString("name");
		if (name.equals(UserDataManager.getInstance().userData.userName)) {
			BirdlandGame.getInstance().postToUiThread(new ShowSameNameToast(this));
			if (outer.parent.listener != null) {
				outer.parent.listener.onError(outer.parent.context.getString(R.string.renaming_same_name_error));
			}
		} else {
			outer.parent.dismiss();
			BirdlandGame.getInstance().postToUiThread(new ApplyNewName(this, name));
			if (outer.parent.listener != null) {
				BirdlandGame.getInstance().postToUiThread(new NotifyRenamed(this, name));
			}
		}
	}

	@Override
	public void onError(String result, Exception e) {
		BirdlandGame.getInstance().activity.hideLoading();
	}
}
