/*
 * Result callback that calls startRunningFromFood on the owning pet when a result arrives.
 */
package garteto.animation;

class ShutdownAction implements ResultCallback {
    final PetActor owner;

    ShutdownAction(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.startRunningFromFood();
    }
}
