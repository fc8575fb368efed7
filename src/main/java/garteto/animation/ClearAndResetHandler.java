package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ClearAndResetHandler implements TweenListener {
	
    final PetActor owner;

    ClearAndResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(int n, Action<?> action) {
        this.owner.moveTween = null;
        this.owner.updateActions();
    }
}
