/*
 * Result callback that reaches the PetActor through its SoundTriggerHandler and asks it to update
 * its actions.
 */
package garteto.animation;

class ChainedResetHandler
implements ResultCallback {
    final SoundTriggerHandler owner;

    ChainedResetHandler(SoundTriggerHandler soundTriggerHandler) {
        this.owner = soundTriggerHandler;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.owner.updateActions();
    }
}
