/*
 * On the UI thread, chooses a dialog by whether a name is stored. With a name it reloads and shows
 * the social dialog; without one it shows the text input dialog with a fresh RatingDialogCallback.
 * Either way it clears the listener's pending flag.
 */
package garteto.data;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.breed.SocialDialog;
import garteto.breed.TextInputDialog;
import garteto.reward.GamePreferences;

class ShowRatingDialogRunnable implements Runnable {

	final ShowRatingDialogListener parent;
	
	ShowRatingDialogRunnable(ShowRatingDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		GamePreferences preferences = GamePreferences.getInstance();
		
		if (preferences.hasName()) {
			if (parent.ratingDialog == null) {
				parent.ratingDialog = new SocialDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
			}
			
			// loadData runs on every show, not only on creation, so the reused dialog always
			// reloads before it appears.
			parent.ratingDialog.loadData();
			parent.ratingDialog.show();
		} else {
			if (parent.fallbackDialog == null) {
				parent.fallbackDialog = new TextInputDialog(BirdlandGame.getInstance().activity, R.style.InputDialogTheme);
			}
			
			// A new callback is attached on each run. After a rename it nulls this dialog, so a
			// later run without a name would build a new one.
			parent.fallbackDialog.setListener(new RatingDialogCallback(this));
			parent.fallbackDialog.show();
		}
	
		parent.dialogShowing = false;
	}

}
