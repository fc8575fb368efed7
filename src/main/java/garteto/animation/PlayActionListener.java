/*
 * Result callback that calls play on the owning pet's animator.
 */
package garteto.animation;

class PlayActionListener implements ResultCallback {
    final PetActor owner;

    PlayActionListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.animator.play();
    }
}
