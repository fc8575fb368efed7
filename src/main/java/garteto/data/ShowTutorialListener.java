/*
 * Each click builds a new roulette group, refreshes it, adds it to the stage and stores it in
 * pageSource, replacing the previous reference.
 */
package garteto.data;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.breed.RouletteGroup;

class ShowTutorialListener implements ClickableImageCallback {

	final GameStage stage;
	
	ShowTutorialListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onClick(ClickableImage image) {
		stage.pageSource = new RouletteGroup();
		stage.pageSource.refresh();
		stage.addActor(stage.pageSource);
	}

}
