/*
 * Scene2d touch listener on the basket actor itself. Returning false while dragging leaves the
 * press unhandled; otherwise the press claims the pointer and calls refreshCount, which posts the
 * gift dialog.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BasketTouchListener extends InputListener {
	final BasketButton outer;

	BasketTouchListener(BasketButton basketButton) {
		this.outer = basketButton;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (outer.dragging) {
			return false;
		}

		outer.refreshCount();
		return true;
	}

}
