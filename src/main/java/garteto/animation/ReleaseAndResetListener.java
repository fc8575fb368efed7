/*
 * Tween callback that releases the owning pet's animator, then updates its actions, for any event
 * type.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReleaseAndResetListener implements TweenCallback {
    final PetActor owner;

    ReleaseAndResetListener(final PetActor owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final int type, final BaseTween<?> action) {
        this.owner.animator.release();
        this.owner.updateActions();
    }
}
