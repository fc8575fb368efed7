/*
 * Result callback that asks its PetActor to update its actions when its marker fires.
 */
package garteto.animation;

class WashResetHandler
implements ResultCallback {
    final PetActor owner;

    WashResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
