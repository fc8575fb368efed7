/*
 * Starts a fling by adding 20 to the scroll velocity on each touch down. Repeated taps build up,
 * so two taps add 40.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchDownScrollUpListener extends InputListener {
	final GameStage screen;

	TouchDownScrollUpListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// When toolMode is 5 the touch is declined and the velocity stays as it is.
		if(GameStage.toolMode == 5) {
			return false;
		} else {
			this.screen.flinging = true;
			this.screen.scrollVelocity += 20.0F;
			return true;
		}
	}
}
