/*
 * Result callback doing one thing: update the owning pet's actions.
 */
package garteto.animation;

class ResetXAction implements ResultCallback {
    final PetActor owner;

    ResetXAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.updateActions();
    }
}
