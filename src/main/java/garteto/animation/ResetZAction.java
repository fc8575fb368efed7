/*
 * Result callback that triggers updateActions on the owning pet.
 */
package garteto.animation;

class ResetZAction implements ResultCallback {
    final PetActor owner;

    ResetZAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
