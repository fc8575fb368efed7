/*
 * Timer listener for the mode 1 basket: on tick it tweens the icon toward 0 using tween type 4
 * over 3 time units. It also disables touches, so the icon stops opening the gift dialog.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.calnoria.android.game.petgame.BirdlandGame;

import aurelienribon.tweenengine.Tween;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

		class BasketTimerCallback implements TimerListener {
			final BasketButton outer;

			BasketTimerCallback(BasketButton basketButton) {
				this.outer = basketButton;
			}

			@Override
			public void onTick(Timer timer) {
				if (outer.icon != null) {
					Tween.to(outer.icon, 4, 3).target(0).start(BirdlandGame.getInstance().tweenManager);
					outer.icon.setTouchable(Touchable.disabled);
				}
			}
		}
