/*
 * Tween callback, run whatever event type it is given, that marks the panel as closed and the
 * transition as finished.
 */
package garteto.data;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class DisableTouchListener implements TweenCallback {

	final GameStage stage;
	
	DisableTouchListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onEvent(int event, BaseTween<?> action) {
		stage.panelOpen = false;
		stage.transitionRunning = false;
	}

}
