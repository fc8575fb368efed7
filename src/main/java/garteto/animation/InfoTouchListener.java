/*
 * Touch handler for BounceActor. It opens the bird dialog for the actor in tool modes 1, 2 and 3,
 * and consumes the touch in every mode.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breed.BirdDialog;
import garteto.data.GameStage;

class InfoTouchListener extends InputListener {

	final BounceActor actor;
	
	InfoTouchListener(BounceActor actor) {
		this.actor = actor;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if(GameStage.toolMode == 2 || GameStage.toolMode == 1 || GameStage.toolMode == 3) {
			BirdDialog.getInstance().showBird(actor);
		}
		return true;
	}
}
