package garteto.data;

import garteto.animation.AnimatedActor;
import garteto.tween.Action;
import garteto.tween.TweenListener;

class RandomDelayCallback implements TweenListener {

	final ScheduleRandomAnimationAction parent;
	private final AnimatedActor callbackOwner;
	
	RandomDelayCallback(ScheduleRandomAnimationAction parent, AnimatedActor callbackOwner) {
		this.parent = parent;
		this.callbackOwner = callbackOwner;
	}
	
	@Override
	public void onEvent(int event, Action<?> action) {
		callbackOwner.setFrameIndex(0);
	}

}
