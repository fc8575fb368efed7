/*
 * Result callback that stops the animated actor, then schedules a RandomDelayCallback on the
 * shared tween manager.
 */
package garteto.data;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.AnimatedActor;
import garteto.animation.ItemDef;
import garteto.animation.ResultCallback;
import aurelienribon.tweenengine.Tween;

class ScheduleRandomAnimationAction implements ResultCallback {
	
	final GameStage stage;
	
	ScheduleRandomAnimationAction(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onResult(AnimatedActor callbackOwner, ItemDef itemOwner) {
		callbackOwner.stop();
		// MathUtils.random(1, 3) includes both bounds, so the delay is a whole 1, 2 or 3 seconds.
		Tween.call(new RandomDelayCallback(this, callbackOwner))
			.delay(MathUtils.random(1, 3))
			.start(BirdlandGame.getInstance().tweenManager);
	}

}
