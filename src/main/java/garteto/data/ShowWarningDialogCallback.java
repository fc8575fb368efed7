/*
 * A click callback that shows the coin shop dialog. Building the dialog is posted to the Android
 * UI thread, where Android views must be created.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class ShowWarningDialogCallback implements ClickableImageCallback {
	final GameStage screen;

	ShowWarningDialogCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ClickableImage image) {
		BirdlandGame.getInstance().activity.runOnUiThread(new ShowWarningDialogRunnable(this));
	}
}
