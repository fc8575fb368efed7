/*
 * Click handler that owns the two dialogs used by ShowRatingDialogRunnable, plus a flag that
 * allows only one pending post at a time.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.breed.SocialDialog;
import garteto.breed.TextInputDialog;

class ShowRatingDialogListener implements ClickableImageCallback {

	final GameStage stage;
	boolean dialogShowing;
	/**
	 * Created by the runnable on first use, then reused on later runs.
	 */
	SocialDialog ratingDialog;
	/**
	 * Created when no name is stored; RatingDialogCallback sets it back to null after a successful
	 * rename.
	 */
	TextInputDialog fallbackDialog;
	Runnable showRatingAction;
	
	ShowRatingDialogListener(GameStage stage) {
		this.stage = stage;
		this.dialogShowing = false;
		this.ratingDialog = null;
		this.fallbackDialog = null;
		this.showRatingAction = new ShowRatingDialogRunnable(this);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		if (!dialogShowing) {
			dialogShowing = true;
			BirdlandGame.getInstance().postToUiThread(showRatingAction);
		}
	}

}
