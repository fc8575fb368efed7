/*
 * A tween callback that ends the screen's breeding scene when the tween event fires.
 */
package garteto.data;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReloadCallback implements TweenCallback {
	final GameStage screen;

	ReloadCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.screen.endBreedScene();
	}
}
