/*
 * Runnable that sends request code 4, with the owning DraggableActor's bundle, through the game
 * activity.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.BirdlandGame;

class BundleRunnable implements Runnable {

	final DraggableActor owner;

	BundleRunnable(DraggableActor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BirdlandGame.getInstance().activity.sendRequest(4, owner.bundle);
	}
}
