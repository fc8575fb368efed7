/*
 * Result callback that asks its PetActor to update its actions once its marker fires.
 */
package garteto.animation;

class SleepResetHandler
implements ResultCallback {
    final PetActor owner;

    SleepResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
