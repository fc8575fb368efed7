package garteto.data;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class DismissCallback implements TweenListener {
	final GameStage screen;

	DismissCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, Action<?> source) {
		this.screen.langGroup.remove();
	}
}
