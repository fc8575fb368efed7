/*
 * Result callback that asks its PetActor to update its actions when its marker fires.
 */
package garteto.animation;

class RunResetHandler
implements ResultCallback {
    final PetActor owner;

    RunResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
