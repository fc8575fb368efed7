package garteto.data;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ReloadCallback implements TweenListener {
	final GameStage screen;

	ReloadCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onEvent(int type, Action<?> source) {
		this.screen.endBreedScene();
	}
}
