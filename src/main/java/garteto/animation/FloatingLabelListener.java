/*
 * When a label's sequence ends, removes the label from its parent and runs its callback if one is
 * set. Then it frees the label to the pool, so the callback sees it before it can be reused.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingLabelListener implements TweenCallback {
    final FloatingLabel label;

    FloatingLabelListener(FloatingLabel floatingLabel) {
        this.label = floatingLabel;
    }

    @Override
    public void onEvent(int type, BaseTween<?> action) {
        this.label.remove();
        if (this.label.callback != null) {
            this.label.callback.onFinished(this.label);
        }
        FloatingLabel.pool.free(this.label);
    }
}
