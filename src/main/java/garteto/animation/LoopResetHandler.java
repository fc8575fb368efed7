/*
 * Result callback that asks its owning PetActor to update its actions each time it fires.
 */
package garteto.animation;

class LoopResetHandler
implements ResultCallback {
	
    final PetActor owner;

    LoopResetHandler(PetActor petActor) {
        this.owner = petActor;
    }
    
    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
