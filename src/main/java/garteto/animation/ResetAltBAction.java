/*
 * Result callback that just tells the owning pet to update its actions.
 */
package garteto.animation;

class ResetAltBAction implements ResultCallback {
    final PetActor owner;

    ResetAltBAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
