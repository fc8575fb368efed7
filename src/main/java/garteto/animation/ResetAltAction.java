/*
 * Result callback whose only step is having the owning pet update its actions.
 */
package garteto.animation;

class ResetAltAction implements ResultCallback {
    final PetActor owner;

    ResetAltAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
