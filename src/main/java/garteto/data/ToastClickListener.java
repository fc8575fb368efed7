/*
 * A touch listener that dismisses langGroup, saves the preference that turns off the language
 * toast, and posts a short toast to the UI thread.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.GamePreferences;

class ToastClickListener extends InputListener {
	final GameStage screen;

	ToastClickListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.screen.langGroup.remove();
		GamePreferences.getInstance().setLanguageToast(false);
		BirdlandGame.getInstance().activity.runOnUiThread(new ToastRunnable(this));
		// Returning true claims the touch, so the rest of this gesture's events go to this
		// listener.
		return true;
	}
}
