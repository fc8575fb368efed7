/*
 * Result callback that plays the pet's voice for its data, then hands setCallback the value 13
 * together with a new SecondChainedResetHandler.
 */
package garteto.animation;

import garteto.reward.SoundManager;

class SecondSoundTriggerHandler
implements ResultCallback {
    final PetActor owner;

    SecondSoundTriggerHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        SoundManager.getInstance().playVoice(this.owner.data);
        this.owner.setCallback(13, new SecondChainedResetHandler(this));
    }
}
