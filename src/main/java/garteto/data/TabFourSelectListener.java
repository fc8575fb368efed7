/*
 * Sets the shared tool mode to 4 and moves the toggled state from the current active tool to the
 * clean button. Unlike the other tab listeners, it plays no sound.
 */
package garteto.data;

import garteto.animation.ToggleListener;
import garteto.animation.ToggleRegionActor;

class TabFourSelectListener implements ToggleListener {

	final GameStage stage;
	
	TabFourSelectListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onToggle(ToggleRegionActor actor) {
		GameStage.toolMode = 4;
		stage.activeTool.toggled = false;
		stage.activeTool = stage.cleanButton;
		stage.cleanButton.toggled = true;
	}

}
