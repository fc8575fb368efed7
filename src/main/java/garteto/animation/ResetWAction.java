/*
 * When a result arrives, the owning pet updates its actions.
 */
package garteto.animation;

class ResetWAction implements ResultCallback {
    final PetActor owner;

    ResetWAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
