/*
 * Resets the goal button, then plays a bounce on it as ten chained tweens on the shared tween
 * manager: each rise uses ease-out and the matching fall uses ease-in.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

class AnimateSequenceRunnable implements Runnable {

	final GameStage stage;
	
	AnimateSequenceRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void run() {
		// Tween type 1 moves X and Y, but targetRelative(0, h) changes only Y. Each up move is
		// matched by a down move of the same size, so the button ends where the reset left it.
		// Heights are 35/0.7 = 50, then about 29.2, 17.5, 11.7 and 8.75. Each leg lasts 0.25 s,
		// then about 0.208, 0.125, 0.083 and 0.0625 s.
		stage.resetGoalButton();
		
		// Bounce with shrinking height and duration
        Timeline.createSequence()
    	.push(Tween.to(stage.goalButton, 1, 0.25f).targetRelative(0, 35 / 0.7f).ease(Quad.OUT))
    	.push(Tween.to(stage.goalButton, 1, 0.25f).targetRelative(0, -35 / 0.7f).ease(Quad.IN))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 1.2f).targetRelative(0, 35 / 1.2f).ease(Quad.OUT))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 1.2f).targetRelative(0, -35 / 1.2f).ease(Quad.IN))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 2.0f).targetRelative(0, 35 / 2.0f).ease(Quad.OUT))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 2.0f).targetRelative(0, -35 / 2.0f).ease(Quad.IN))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 3.0f).targetRelative(0, 35 / 3.0f).ease(Quad.OUT))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 3.0f).targetRelative(0, -35 / 3.0f).ease(Quad.IN))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 4.0f).targetRelative(0, 35 / 4.0f).ease(Quad.OUT))
    	.push(Tween.to(stage.goalButton, 1, 0.25f / 4.0f).targetRelative(0, -35 / 4.0f).ease(Quad.IN))
		.start(BirdlandGame.getInstance().tweenManager);
	}

}
