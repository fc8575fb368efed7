/*
 * Tween callback that clears the pet's moveTween reference and then asks the pet to update its
 * actions.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClearAndResetLoopHandler
implements TweenCallback {
    final PetActor owner;

    ClearAndResetLoopHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int type, BaseTween<?> action) {
        this.owner.moveTween = null;
        this.owner.updateActions();
    }
}
