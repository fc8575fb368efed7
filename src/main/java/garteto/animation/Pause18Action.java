/*
 * Result callback that queues action 18 on the owning pet when a result arrives.
 */
package garteto.animation;

class Pause18Action implements ResultCallback {
    final PetActor owner;

    Pause18Action(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final AnimatedActor animatedActor, final ItemDef itemDef) {
        this.owner.queueAction(18);
    }
}
