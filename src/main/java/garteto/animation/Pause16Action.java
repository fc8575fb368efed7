/*
 * Result callback that queues action 16 on the owning pet when a result arrives.
 */
package garteto.animation;

class Pause16Action implements ResultCallback {
    final PetActor owner;

    Pause16Action(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.queueAction(16);
    }
}
