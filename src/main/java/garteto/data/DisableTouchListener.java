package garteto.data;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class DisableTouchListener implements TweenListener {

	final GameStage stage;
	
	DisableTouchListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onEvent(int event, Action<?> action) {
		stage.touchEnabled = false;
		stage.touchPending = false;
	}

}
