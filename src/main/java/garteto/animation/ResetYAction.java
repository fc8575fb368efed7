/*
 * On a result, the owning pet is told to update its actions.
 */
package garteto.animation;

class ResetYAction implements ResultCallback {
    final PetActor owner;

    ResetYAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
