/*
 * Result callback that queues action 20 on the owning pet when a result arrives.
 */
package garteto.animation;

class Pause20Action implements ResultCallback {
    final PetActor owner;

    Pause20Action(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.queueAction(20);
    }
}
