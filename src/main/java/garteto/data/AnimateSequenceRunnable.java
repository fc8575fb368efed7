package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.easing.Easing;
import garteto.tween.ActionManager;
import garteto.tween.Tween;

class AnimateSequenceRunnable implements Runnable {

	final GameStage stage;
	
	AnimateSequenceRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void run() {
		stage.resetGoalButton();
		
		// Bounce with shrinking height and duration
        ActionManager.sequence()
    	.add(Tween.to(stage.goalButton, 1, 0.25f).moveBy(0, 35 / 0.7f).ease(Easing.RISE))
    	.add(Tween.to(stage.goalButton, 1, 0.25f).moveBy(0, -35 / 0.7f).ease(Easing.FALL))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 1.2f).moveBy(0, 35 / 1.2f).ease(Easing.RISE))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 1.2f).moveBy(0, -35 / 1.2f).ease(Easing.FALL))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 2.0f).moveBy(0, 35 / 2.0f).ease(Easing.RISE))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 2.0f).moveBy(0, -35 / 2.0f).ease(Easing.FALL))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 3.0f).moveBy(0, 35 / 3.0f).ease(Easing.RISE))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 3.0f).moveBy(0, -35 / 3.0f).ease(Easing.FALL))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 4.0f).moveBy(0, 35 / 4.0f).ease(Easing.RISE))
    	.add(Tween.to(stage.goalButton, 1, 0.25f / 4.0f).moveBy(0, -35 / 4.0f).ease(Easing.FALL))
		.start(BirdlandGame.getInstance().analytics);
	}

}
