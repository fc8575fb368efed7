/*
 * Result callback that plays the pet's voice for its data, then passes setCallback the value 7 and
 * a new ChainedResetHandler.
 */
package garteto.animation;

import garteto.reward.SoundManager;

class SoundTriggerHandler
implements ResultCallback {
    final PetActor owner;

    SoundTriggerHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        SoundManager.getInstance().playVoice(this.owner.data);
        this.owner.setCallback(7, new ChainedResetHandler(this));
    }
}
