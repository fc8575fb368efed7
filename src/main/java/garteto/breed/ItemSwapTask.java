/*
 * Moves the bird picked through the enclosing dialog chain from the stage into another cage, then
 * reports goal progress for both cages. The run finds the actor by id, adds its data to the target
 * cage, removes the actor and its definition from the stage, and posts counts by species and by
 * name. Nothing happens when no actor has that id.
 */
package garteto.breed;

import garteto.animation.PetActor;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class ItemSwapTask implements Runnable {
    private final String key;
    final PetPickCallback owner;
    
    ItemSwapTask(PetPickCallback owner, String key) {
        super();
        this.owner = owner;
        this.key = key;
    }

    public void run() {
	PetActor pet = GameStage.instance.findBirdById(
		this.owner.outer.outer.outer.userBirdId);
	if (pet != null) {
		Bird2 bird = pet.data;
		// species and parrotId must be numeric strings, or parseInt throws before anything is
		// moved.
		int species = Integer.parseInt(bird.species);
		int nameInd = Integer.parseInt(bird.parrotId);
		Cage cage = UserDataManager.getInstance().userData
			.getCageById(this.key);
		cage.addBird(pet.data);
		GameStage.instance.removeBird(pet);
		GameStage.instance
			.removeParrotDef(this.owner.outer.outer.outer.userBirdId);

		// Update species goal
		int spCount = cage.countBirdsBySpecies(species);
		int currCageSpCount = GameStage.instance.cageInfo
			.countBirdsBySpecies(species);
		// Cage numbers are sent 1-based, so a cage with index 2 is reported as 3. The counts are
		// read after addBird, so the target cage's count includes the moved bird.
		GoalManager.getInstance().postProgressEvent(10, currCageSpCount,
			species, GameStage.instance.cageInfo.index + 1, null);
		GoalManager.getInstance().postProgressEvent(10, spCount, species,
			cage.index + 1, null);

		// Update parrot goal
		int idCount = cage.countBirdsByName(bird.parrotId);
		currCageSpCount = GameStage.instance.cageInfo
			.countBirdsByName(bird.parrotId);
		GoalManager.getInstance().postProgressEvent(1, currCageSpCount,
			nameInd, GameStage.instance.cageInfo.index + 1, null);
		GoalManager.getInstance().postProgressEvent(1, idCount, nameInd,
			cage.index + 1, null);
	}
    }
}
