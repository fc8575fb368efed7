package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ClearPendingListener implements TweenListener {
    final PetActor owner;

    ClearPendingListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int i, Action<?> action) {
        this.owner.moveTween = null;
    }
}
