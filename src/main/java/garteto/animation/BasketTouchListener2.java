/*
 * Tap handler for the basket button, which opens the basket on touch down.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

class BasketTouchListener2 extends InputListener {
    final BasketButtonActor owner;

    BasketTouchListener2(BasketButtonActor basketbuttonactor) {
        owner=basketbuttonactor;
    }


    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The conditions are checked again at tap time, because the config flag or the bird list
        // can change after the actor was built.
        if (UserDataManager.getInstance().userData.config.enableEaster && !GameScreen.instance.isBirdListComplete()) {
            owner.openBasket();
        }
        // Returns true in every case, so the touch is consumed even when nothing opens.
        return true;
    }
}
