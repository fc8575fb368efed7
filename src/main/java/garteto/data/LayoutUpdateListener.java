/*
 * On each tick, sums hunger, happiness and max value over every bird whose data stage is not 1. It
 * then sets the hunger bar and animates the happiness bar, each using its sum divided by the
 * max-value total.
 */
package garteto.data;

import garteto.animation.PetActor;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class LayoutUpdateListener implements TimerListener {

	final GameStage stage;
	float lastTotalHunger;
	float lastTotalHappiness;
	
	LayoutUpdateListener(GameStage stage) {
		this.stage = stage;
		// Starting from MAX_VALUE makes the first comparison exceed 2, so both bars are set on the
		// first tick.
		lastTotalHunger = Float.MAX_VALUE;
		lastTotalHappiness = Float.MAX_VALUE;
	}
	
	@Override
	public void onTick(Timer timer) {
		float totalWeight = 0f, totalHappy = 0f, totalHunger = 0f;
		PetActor bird;
		
		for (int i = 0; i < stage.birds.size(); ++i) {
			bird = stage.birds.get(i);
			
			if (bird.data.stage != 1) {
				totalHunger += bird.data.hunger;
				totalHappy += bird.data.happiness;
				totalWeight += bird.data.maxValue;
			}
		}
		
		// A bar changes only when its sum has moved by more than 2 since the last update. For
		// example, with a last value of 50, a sum of 51.5 is skipped, while 52.5 redraws the bar
		// and becomes the new reference.
		if (Math.abs(totalHunger - lastTotalHunger) > 2f) {
			stage.updateHungerBar(totalHunger / totalWeight);
			lastTotalHunger = totalHunger;
		}
		
		if (Math.abs(totalHappy - lastTotalHappiness) > 2f) {
			stage.animateHappyBar(totalHappy / totalWeight);
			lastTotalHappiness = totalHappy;
		}
	}

}
