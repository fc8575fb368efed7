package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class FloatingLabelListener implements TweenListener {
    final FloatingLabel label;

    FloatingLabelListener(FloatingLabel floatingLabel) {
        this.label = floatingLabel;
    }

    @Override
    public void onEvent(int i, Action<?> action) {
        this.label.remove();
        if (this.label.callback != null) {
            this.label.callback.onFinished(this.label);
        }
        FloatingLabel.pool.free(this.label);
    }
}
