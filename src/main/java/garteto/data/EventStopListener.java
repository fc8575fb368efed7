/*
 * Scene2d listener that stops every event it receives and returns true, so the event counts as
 * handled and goes no further.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

class EventStopListener implements EventListener {
	
	final GameStage stage;
	
	EventStopListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public boolean handle(Event event) {
		event.stop();
		return true;
	}

}
