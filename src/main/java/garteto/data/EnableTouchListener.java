/*
 * Tween callback for the opening transition: it marks the panel open, clears the running flag and
 * sets the scroll slider to touchable, whatever the event type.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class EnableTouchListener implements TweenCallback {
	
	final GameStage stage;
	
	EnableTouchListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onEvent(int event, BaseTween<?> action) {
		stage.panelOpen = true;
		stage.transitionRunning = false;
		stage.scrollSlider.setTouchable(Touchable.enabled);
	}

}
