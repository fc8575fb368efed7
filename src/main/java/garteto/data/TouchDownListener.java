/*
 * On touch down, posts the runnable to the UI thread and returns true to claim the touch. In tool
 * mode 5 it posts nothing and returns false, so libGDX sends this listener no further events for
 * that touch.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.petgame.BirdlandGame;

class TouchDownListener extends InputListener {

	final GameStage stage;
	private final Runnable runnable;
	
	TouchDownListener(GameStage stage, Runnable runnable) {
		this.stage = stage;
		this.runnable = runnable;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		boolean handled = true;

		if (GameStage.toolMode == 5) {
			handled = false;
		} else {
			BirdlandGame.getInstance().postToUiThread(runnable);
		}

		return handled;
	}

}
