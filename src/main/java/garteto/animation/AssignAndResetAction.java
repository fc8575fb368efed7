/*
 * On a result, sets the pet's animation state to its current action's maxFrame, then has the pet
 * update its actions.
 */
package garteto.animation;

class AssignAndResetAction implements ResultCallback {
    final PetActor owner;

    AssignAndResetAction(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.setAnimationState(this.owner.currentAction.maxFrame);
        this.owner.updateActions();
    }
}
