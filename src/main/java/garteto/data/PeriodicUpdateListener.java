/*
 * Timer callback that calls the stage's openGoal on every tick.
 */
package garteto.data;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class PeriodicUpdateListener implements TimerListener {
	
	final GameStage stage;
	
	PeriodicUpdateListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onTick(Timer timer) {
		stage.openGoal();
	}

}
