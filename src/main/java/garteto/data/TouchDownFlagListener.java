/*
 * Marks the screen as dragging when it is touched down, unless toolMode is 5.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchDownFlagListener extends InputListener {
	final GameStage screen;

	TouchDownFlagListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if(GameStage.toolMode == 5) {
			// Returning false declines the touch, so this listener gets no further events for that
			// gesture.
			return false;
		} else {
			this.screen.dragging = true;
			return true;
		}
	}
}
