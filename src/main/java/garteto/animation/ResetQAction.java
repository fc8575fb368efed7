/*
 * Result callback that only has the owning pet update its actions.
 */
package garteto.animation;

class ResetQAction implements ResultCallback {
    final PetActor owner;

    ResetQAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
