/*
 * Tweens the goal button to its stored home x over three seconds on the shared tween manager,
 * keeping the y it has when the tween starts.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Tween;

class MoveToTargetRunnable implements Runnable {

	final GameStage stage;
	
	MoveToTargetRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void run() {
		Tween.to(stage.goalButton, 1, 3f)
    		.target(stage.goalButtonHomeX, stage.goalButton.getY()).start(BirdlandGame.getInstance().tweenManager);
	}

}
