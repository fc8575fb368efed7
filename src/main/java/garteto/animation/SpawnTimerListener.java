/*
 * Timer callback that makes its SpawningActor emit notes on each tick, but only while the item is
 * on.
 */
package garteto.animation;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class SpawnTimerListener implements TimerListener {

	final SpawningActor owner;
	
	SpawnTimerListener(SpawningActor owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTick(Timer timer) {
		if(owner.data.on) {
			owner.sendUseItem();
		}
	}
}
