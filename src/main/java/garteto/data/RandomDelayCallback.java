/*
 * Tween callback run after the random pause set up by ScheduleRandomAnimationAction; it sets the
 * animated actor back to frame 0.
 */
package garteto.data;

import garteto.animation.AnimatedActor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RandomDelayCallback implements TweenCallback {

	final ScheduleRandomAnimationAction parent;
	private final AnimatedActor callbackOwner;
	
	RandomDelayCallback(ScheduleRandomAnimationAction parent, AnimatedActor callbackOwner) {
		this.parent = parent;
		this.callbackOwner = callbackOwner;
	}
	
	@Override
	public void onEvent(int event, BaseTween<?> action) {
		callbackOwner.setFrameIndex(0);
	}

}
