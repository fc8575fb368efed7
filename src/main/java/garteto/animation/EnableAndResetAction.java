/*
 * On a result, sets the owning pet idle and then updates its actions.
 */
package garteto.animation;

class EnableAndResetAction implements ResultCallback {
    final PetActor owner;

    EnableAndResetAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.setIdle(true);
        this.owner.updateActions();
    }
}
