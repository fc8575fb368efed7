/*
 * Result callback that only asks the owning pet to update its actions.
 */
package garteto.animation;

class ResetAction implements ResultCallback {
    final PetActor owner;

    ResetAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
