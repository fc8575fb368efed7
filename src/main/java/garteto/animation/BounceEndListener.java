/*
 * Timeline callback that starts an endless tween on its BounceActor once that actor's entry
 * timeline completes.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class BounceEndListener implements TweenCallback {

	final BounceActor view;

	BounceEndListener(BounceActor view) {
		this.view = view;
	}

	@Override
	public void onEvent(int type, BaseTween<?> tween) {
		// repeat(-1, 0) repeats forever, with no pause between the 3-second cycles.
		Tween.to(view, 8, 3).targetRelative(0.1f, -0.1f).repeat(-1, 0).start(BirdlandGame.getInstance().tweenManager);
	}
	
}
