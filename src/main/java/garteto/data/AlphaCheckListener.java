/*
 * Click handler that shows a "not ready" toast while the special offer button is not fully opaque.
 * Otherwise, if the initialized flag is set, it starts a sync-and-load on the UI thread.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class AlphaCheckListener implements ClickableImageCallback {

	final GameStage stage;
	
	AlphaCheckListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onClick(ClickableImage image) {
		if (stage.specialOfferButton.getColor().a != 1f) {
			BirdlandGame.getInstance().postToUiThread(new NotReadyToastRunnable(this));
		} else if (BirdlandGame.initialized) {
			// The flag is cleared before posting, so later clicks start nothing until other code
			// sets it again.
			BirdlandGame.initialized = false;
			BirdlandGame.getInstance().postToUiThread(new SyncAndLoadRunnable(this));
		}
	}

}
