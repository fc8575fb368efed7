/*
 * Result callback that moves its PetActor to frame 10 through setFrame when it fires.
 */
package garteto.animation;

class SetFrameTenHandler
implements ResultCallback {
    final PetActor owner;

    SetFrameTenHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.setFrame(10);
    }
}
