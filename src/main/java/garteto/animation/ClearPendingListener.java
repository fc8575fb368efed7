/*
 * Tween callback that sets the owning pet's moveTween to null for any event type it receives.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClearPendingListener implements TweenCallback {
    final PetActor owner;

    ClearPendingListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int type, BaseTween<?> action) {
        this.owner.moveTween = null;
    }
}
