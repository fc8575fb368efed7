/*
 * Result callback that reaches the PetActor through its SecondSoundTriggerHandler and asks that
 * pet to update its actions.
 */
package garteto.animation;

class SecondChainedResetHandler
implements ResultCallback {
    final SecondSoundTriggerHandler owner;

    SecondChainedResetHandler(SecondSoundTriggerHandler secondSoundTriggerHandler) {
        this.owner = secondSoundTriggerHandler;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.owner.updateActions();
    }
}
