/*
 * Plays the click sound, sets the shared tool mode to 1 and makes the hand button the active tool.
 */
package garteto.data;

import garteto.animation.ToggleListener;
import garteto.animation.ToggleRegionActor;
import garteto.reward.SoundManager;
import garteto.screens.GameScreen;

class TabOneSelectListener implements ToggleListener {

	final GameStage stage;
	
	TabOneSelectListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onToggle(ToggleRegionActor actor) {
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);

		GameStage.toolMode = 1;
		// The old tool is untoggled before activeTool is replaced, so it does not stay toggled
		// next to the new one.
		stage.activeTool.toggled = false;
		stage.activeTool = stage.handButton;
		stage.handButton.toggled = true;
	}

}
