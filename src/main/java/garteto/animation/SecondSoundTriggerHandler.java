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
        SoundManager.getInstance().playSound(this.owner.data);
        this.owner.setAnimationState(13, new SecondChainedResetHandler(this));
    }
}
