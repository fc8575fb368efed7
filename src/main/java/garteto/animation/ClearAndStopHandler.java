package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ClearAndStopHandler
implements TweenListener {
    final PetActor owner;

    ClearAndStopHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(int n, Action<?> action) {
        this.owner.moveTween = null;
        ((PetActor) this.owner).active = false;
    }
}
