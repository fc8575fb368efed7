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
        SoundManager.getInstance().playSound(this.owner.data);
        this.owner.setAnimationState(7, new ChainedResetHandler(this));
    }
}
