package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ReleaseAndResetRListener implements TweenListener {
    final PetActor owner;

    ReleaseAndResetRListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int i, Action<?> action) {
        this.owner.animator.release();
        this.owner.updateActions();
    }
}
