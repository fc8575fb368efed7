/*
 * A touch listener that, on touch down, selects the stored item id in the top panel on the UI
 * thread and detaches langGroup.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.petgame.BirdlandGame;

class ItemSelectListener extends InputListener {
	final GameStage screen;
	private final String itemId;

	ItemSelectListener(GameStage screen, String itemId) {
		this.screen = screen;
		this.itemId = itemId;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		BirdlandGame.getInstance().postToUiThread(new ItemSelectRunnable(this, this.itemId));
		this.screen.langGroup.remove();
		// Returning true claims the touch, so the rest of this gesture's events go to this
		// listener.
		return true;
	}
}
