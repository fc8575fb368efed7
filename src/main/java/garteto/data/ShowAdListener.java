/*
 * Builds one ShowAdRunnable for the given ad data in the constructor, then posts that same
 * runnable to the UI thread on every click.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.model.AdData;

class ShowAdListener implements ClickableImageCallback {

	final GameStage stage;
	Runnable showAdAction;
	
	ShowAdListener(GameStage stage, AdData data) {
		this.stage = stage;
		this.showAdAction = new ShowAdRunnable(this, data);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		BirdlandGame.getInstance().postToUiThread(showAdAction);
	}
}
