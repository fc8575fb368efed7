package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class EnableTouchListener implements TweenListener {
	
	final GameStage stage;
	
	EnableTouchListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onEvent(int event, Action<?> action) {
		stage.touchEnabled = true;
		stage.touchPending = false;
		stage.scrollSlider.setTouchable(Touchable.enabled);
	}

}
