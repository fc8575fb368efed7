/*
 * Touch handler for TimedResourceActor. Touch down in tool mode 2 opens the bird dialog. Touch up
 * always ends the actor's sit/sleep and, in tool mode 1, treats a short press near the start point
 * as a tap.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breed.BirdDialog;
import garteto.data.GameStage;

class TimedTouchListener extends InputListener {

	final TimedResourceActor actor;

	TimedTouchListener(TimedResourceActor actor) {
		this.actor = actor;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if(GameStage.toolMode == 2) {
			BirdDialog.getInstance().showBird(actor);
		}

		return true;

	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		actor.finishSitSleep();

		if(GameStage.toolMode == 1) {
			// The hit test uses the actor's own position. The press must last under holdMillis
			// (450 ms) since timestamp, and being within 100 units of the start on either axis is
			// enough.
			if(actor.hit(actor.getX(), actor.getY(), true) != null) {
				if(System.currentTimeMillis() - actor.timestamp < actor.holdMillis) {
					if(Math.abs(actor.getX() - actor.startX) < actor.dragRange ||
							Math.abs(actor.getY() - actor.startY) < actor.dragRange) {
						actor.onTap();
					}
				}
			}
		}
	}
}
