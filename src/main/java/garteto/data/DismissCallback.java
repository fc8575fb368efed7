/*
 * A tween callback that detaches the screen's langGroup from its parent when the tween event
 * fires.
 */
package garteto.data;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class DismissCallback implements TweenCallback {
	final GameStage screen;

	DismissCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.screen.langGroup.remove();
	}
}
