/*
 * Tween callback that releases the owning pet's animator and then updates the pet's actions.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReleaseAndResetRListener implements TweenCallback {
    final PetActor owner;

    ReleaseAndResetRListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int type, BaseTween<?> action) {
        this.owner.animator.release();
        this.owner.updateActions();
    }
}
