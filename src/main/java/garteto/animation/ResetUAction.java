/*
 * On any result, asks the owning pet to update its actions.
 */
package garteto.animation;

class ResetUAction implements ResultCallback {
    final PetActor owner;

    ResetUAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
