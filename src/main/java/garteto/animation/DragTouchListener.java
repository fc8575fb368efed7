/*
 * Scene2d listener that arms a pending focus on NameImage when it is pressed. It disarms that
 * focus once the touch moves too far.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DragTouchListener extends InputListener {
	final NameImage owner;

	DragTouchListener(NameImage nameImage) {
		this.owner = nameImage;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The press point is kept as the origin for the distance check in touchDragged, and
		// focusTimer restarts from zero.
		owner.offsetX = x;
		owner.offsetY = y;
		owner.focusPending = true;
		owner.focusTimer = 0;
		return true;
	}

	//pressed and dragged the item
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		//cancel the pending focus once the touch moves too far
		if (owner.focusPending) {
			float dx = x - owner.offsetX;
			float dy = y - owner.offsetY;
			// More than 10 units on either axis cancels the focus; a drag from (5,5) to (16,7) has
			// dx 11 and cancels it.
			if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
				owner.focusTimer = 0;
				owner.focusPending = false;
			}

		}
	}
}
