/*
 * Touch handler for the basket button. It opens the basket only while the easter config flag is on
 * and the bird list is not complete.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

class CollectTouchListener extends InputListener {

	final BasketButtonActor screen;
	
	CollectTouchListener(BasketButtonActor screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if(!UserDataManager.getInstance().userData.config.enableEaster || GameScreen.instance.isBirdListComplete()) {
			// Both branches return true, so the touch counts as handled even when it is ignored.
			return true;
		}
		screen.openBasket();
		return true;
	}
	
	
}
