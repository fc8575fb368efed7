/*
 * Result callback that, once its marker fires, asks its PetActor to update its actions.
 */
package garteto.animation;

class FingerStandResetHandler
implements ResultCallback {
    final PetActor owner;

    FingerStandResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
