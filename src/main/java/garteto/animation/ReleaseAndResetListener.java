package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class ReleaseAndResetListener implements TweenListener {
    final PetActor owner;

    ReleaseAndResetListener(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final int n, final Action<?> action) {
        this.owner.animator.release();
        this.owner.updateActions();
    }
}
