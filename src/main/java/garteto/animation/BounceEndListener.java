package garteto.animation;

import garteto.tween.Action;
import garteto.tween.Tween;
import garteto.tween.TweenListener;

class BounceEndListener implements TweenListener {

	final BounceActor view;

	BounceEndListener(BounceActor view) {
		this.view = view;
	}

	@Override
	public void onActionEnd(int type, Action<?> tween) {
		Tween.to(view, 8, 3).moveBy(0.1f, -0.1f).repeat(-1, 0);
	}
	
}
