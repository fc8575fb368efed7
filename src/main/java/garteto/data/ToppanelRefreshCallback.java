/*
 * A click callback that refreshes the top panel by deferring the work to the UI thread through
 * ToppanelRefreshRunnable.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class ToppanelRefreshCallback implements ClickableImageCallback {
	final GameStage screen;

	ToppanelRefreshCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ClickableImage image) {
		BirdlandGame.getInstance().postToUiThread(new ToppanelRefreshRunnable(this));
	}
}
