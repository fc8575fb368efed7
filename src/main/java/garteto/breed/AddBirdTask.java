/*
 * Runs on the game thread when a newly bought bird needs no download. It puts the bird on the game
 * screen and appends it to the parrot list of the user's selected cage.
 */
package garteto.breed;

import garteto.model.Bird2;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

class AddBirdTask implements Runnable {

	final PurchaseResponseCallback owner;
	private final GameScreen birdCollection;
	private final Bird2 bird;
	
	AddBirdTask(PurchaseResponseCallback owner, GameScreen birdCollection, Bird2 bird) {
		this.owner = owner;
		this.birdCollection = birdCollection;
		this.bird = bird;
	}
	
	@Override
	public void run() {
        birdCollection.addBird(bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(bird);
	}
	
}
