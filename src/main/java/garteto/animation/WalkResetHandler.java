/*
 * Result callback that asks its PetActor to update its actions once its marker fires.
 */
package garteto.animation;

class WalkResetHandler
implements ResultCallback {
    final PetActor owner;

    WalkResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
