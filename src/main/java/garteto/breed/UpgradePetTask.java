/*
 * Game-thread task that finishes a bird move. It moves the bird's data into the target cage,
 * removes the bird from the stage and posts updated species and name counts for both cages to
 * GoalManager.
 */
package garteto.breed;

import garteto.animation.PetActor;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class UpgradePetTask implements Runnable
{
    final UpgradePetCallback outer;
    private final String targetPetCage;
    
    UpgradePetTask(final UpgradePetCallback callback, final String targetPetCage) {
        this.outer = callback;
        this.targetPetCage = targetPetCage;
    }
    
    @Override
    public void run() {
         PetActor pet = GameStage.instance.findBirdById(this.outer.outer.targetPetId);
        // If no actor matches targetPetId, nothing moves and the dialog stays open.
        if (pet == null) {
            return;
        }
        final Bird2 petInfo = pet.data;
        // Both ids are parsed before any change, so a non-numeric value throws with the cages
        // untouched.
        final int speciesId = Integer.parseInt(petInfo.species);
        final int parrotId = Integer.parseInt(petInfo.parrotId);
         Cage cage2 = UserDataManager.getInstance().userData.getCageById(this.targetPetCage);
        // Data joins the target cage first, then the actor and its id record leave the stage.
        cage2.addBird(pet.data);
        GameStage.instance.removeBird(pet);
        GameStage.instance.removeBirdById(this.outer.outer.targetPetId);
        final int coutSpeciesNew = cage2.countBirdsBySpecies(speciesId);
        final int coutSpeciesOld = GameStage.instance.cageInfo.countBirdsBySpecies(speciesId);
        // Counts go out for the stage's cage and the target, one-based: index 0 and index 3 post
        // as cages 1 and 4. Type 10 carries species counts and type 1 carries parrotId name
        // counts.
        GoalManager.getInstance().postProgressEvent(10, coutSpeciesOld, speciesId, GameStage.instance.cageInfo.index + 1, null);
        GoalManager.getInstance().postProgressEvent(10, coutSpeciesNew, speciesId, cage2.index + 1, null);
        final int coutNameNew = cage2.countBirdsByName(petInfo.parrotId);
        final int coutNameOld = GameStage.instance.cageInfo.countBirdsByName(petInfo.parrotId);
        GoalManager.getInstance().postProgressEvent(1, coutNameOld, parrotId, GameStage.instance.cageInfo.index + 1, null);
        GoalManager.getInstance().postProgressEvent(1, coutNameNew, parrotId, cage2.index + 1, null);
        this.outer.outer.dismiss();
    }
}
