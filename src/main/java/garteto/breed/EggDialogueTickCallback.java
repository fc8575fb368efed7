/*
 * Timer listener that, on each tick, re-formats the actor's current claimTime through the owning
 * EggDialogue and writes it into that dialogue's label, keeping the countdown text current.
 */
package garteto.breed;

import garteto.animation.DraggableActor;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class EggDialogueTickCallback implements TimerListener {
	final EggDialogue owner;
	private final DraggableActor item;

	EggDialogueTickCallback(final EggDialogue owner, final DraggableActor item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onTick(Timer timer) {
		final String timeText = this.owner.formatTime(this.item.data.claimTime);
		this.owner.label.setText("" + timeText);
	}
}
