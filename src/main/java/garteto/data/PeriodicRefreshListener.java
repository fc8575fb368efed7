/*
 * Timer callback that asks the stage to update bird ages on every tick.
 */
package garteto.data;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class PeriodicRefreshListener implements TimerListener {

	final GameStage stage;
	
	PeriodicRefreshListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onTick(Timer timer) {
		stage.updateBirdAges();
	}

}
