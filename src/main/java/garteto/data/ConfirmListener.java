/*
 * Plays the click sound at once on the calling thread, then posts a prebuilt ConfirmRunnable to
 * the UI thread. That runnable makes the readiness check and runs the action, so the sound plays
 * even when the action is refused.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.reward.SoundManager;
import garteto.screens.GameScreen;

class ConfirmListener implements ClickableImageCallback {

	final GameStage stage;
	Runnable confirmAction;
	
	ConfirmListener(GameStage stage) {
		this.stage = stage;
		this.confirmAction = new ConfirmRunnable(this);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);
		BirdlandGame.getInstance().postToUiThread(confirmAction);
	}

}
