/*
 * Result callback that makes the owning pet update its actions.
 */
package garteto.animation;

class ResetVAction implements ResultCallback {
    final PetActor owner;

    ResetVAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
