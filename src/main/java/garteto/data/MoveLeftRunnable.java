/*
 * Tweens the goal button's x to -150 over three seconds on the shared tween manager, keeping the y
 * it has when the tween starts.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Tween;

class MoveLeftRunnable implements Runnable {
	
	final GameStage stage;
	
	MoveLeftRunnable(GameStage stage) {
		this.stage = stage;
	}

	@Override
	public void run() {
        Tween.to(stage.goalButton, 1, 3f)
        	.target(-150, stage.goalButton.getY()).start(BirdlandGame.getInstance().tweenManager);
	}

}
