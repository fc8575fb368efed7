/*
 * Click handler that posts one prebuilt runnable to the UI thread; that runnable opens the goal
 * manager's dialog.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class ClearCacheListener implements ClickableImageCallback {

	final GameStage stage;
	Runnable clearCacheAction;
	
	ClearCacheListener(GameStage stage) {
		this.stage = stage;
		// Built once and reused, so clicks allocate nothing.
		this.clearCacheAction = new ClearCacheRunnable(this);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		BirdlandGame.getInstance().postToUiThread(clearCacheAction);
	}

}
