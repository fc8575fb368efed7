/*
 * Click handler that posts the runnable it was given to the UI thread, except when the stage's
 * shared tool mode is 5.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class ConditionalRunListener implements ClickableImageCallback {

	final GameStage stage;
	private final Runnable runnable;
	
	ConditionalRunListener(GameStage stage, Runnable runnable) {
		this.stage = stage;
		this.runnable = runnable;
	}
	
	@Override
	public void onClick(ClickableImage image) {
		// toolMode is static, so this reads the mode set by whichever tab listener ran last.
		if (GameStage.toolMode != 5) {
			BirdlandGame.getInstance().postToUiThread(runnable);
		}
	}

}
