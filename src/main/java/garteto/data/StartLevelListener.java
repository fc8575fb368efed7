/*
 * Plays the click sound, removes the stage's flagged items, opens the level for the selected
 * cage's id with a null first argument, then records a tracker event.
 */
package garteto.data;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.reward.SoundManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.Tracker;

class StartLevelListener implements ClickableImageCallback {

	final GameStage stage;
	
	StartLevelListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onClick(ClickableImage image) {
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);

		
	    // Flagged items are removed before the level opens.
	    stage.removeFlaggedItems();
		GameScreen.instance.openLevel(null, UserDataManager.getInstance().getSelectedCage().cageId);
        Tracker.track();
	}

}
