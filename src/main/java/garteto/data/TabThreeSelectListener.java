/*
 * Selects tool mode 3 and the item edit button, unless Paths.mode is 2.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ToggleListener;
import garteto.animation.ToggleRegionActor;
import garteto.reward.SoundManager;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class TabThreeSelectListener implements ToggleListener {
	
	final GameStage stage;
	
	TabThreeSelectListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onToggle(ToggleRegionActor actor) {
		if (Paths.mode == 2) {
			// When the tab is refused, the tapped actor is untoggled and a toast is posted through
			// runOnUiThread. The tool mode and active tool stay as they were, and no sound plays.
			actor.toggled = false;
			
			BirdlandGame.getInstance().activity.runOnUiThread(new NotEnoughTabToastRunnable(this));
			return;
		}
		
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);

		GameStage.toolMode = 3;
		stage.activeTool.toggled = false;
		stage.activeTool = stage.itemEditButton;
		stage.itemEditButton.toggled = true;
	}

}
