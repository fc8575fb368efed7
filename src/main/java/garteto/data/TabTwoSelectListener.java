package garteto.data;

import garteto.animation.ToggleListener;
import garteto.animation.ToggleRegionActor;
import garteto.reward.SoundManager;
import garteto.screens.GameScreen;

/**
 * Plays the click sound, sets the shared tool mode to 2, untoggles the previous tool and makes the
 * bird edit button the toggled active tool.
 */
class TabTwoSelectListener implements ToggleListener {

	final GameStage stage;
	
	TabTwoSelectListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onToggle(ToggleRegionActor actor) {
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);

		GameStage.toolMode = 2;
		stage.activeTool.toggled = false;
		stage.activeTool = stage.birdEditButton;
		stage.birdEditButton.toggled = true;
	}

}
