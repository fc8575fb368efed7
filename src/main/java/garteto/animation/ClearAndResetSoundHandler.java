/*
 * Tween callback that sets the pet's moveTween to null first, then calls updateActions on that
 * pet.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClearAndResetSoundHandler
implements TweenCallback {
    final PetActor owner;

    ClearAndResetSoundHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onEvent(int type, BaseTween<?> action) {
        this.owner.moveTween = null;
        this.owner.updateActions();
    }
}
