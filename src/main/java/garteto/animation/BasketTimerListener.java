/*
 * Timer listener for the basket: when the timer ticks, it starts a 3-second tween of the basket
 * button toward 0 and makes the button ignore touches, so it can no longer be opened.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Tween;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class BasketTimerListener implements TimerListener {
    final BasketButtonActor owner;

    BasketTimerListener(BasketButtonActor basketbuttonactor) {
        owner = basketbuttonactor;
    }

    @Override
    public void onTick(Timer timer) {
        if(owner.basketButton != null){
            Tween.to(owner.basketButton, 4, 3f).target(0).start(BirdlandGame.getInstance().tweenManager);
            owner.basketButton.setTouchable(Touchable.disabled);
        }
    }
}
