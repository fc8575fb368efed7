/*
 * Result callback that asks its PetActor to update its actions whenever the marker fires.
 */
package garteto.animation;

class SitResetHandler
implements ResultCallback {
    final PetActor owner;

    SitResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
