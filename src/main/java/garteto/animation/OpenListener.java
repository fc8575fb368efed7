/*
 * Callback for the end of the open slide: it marks the panel OPENED and lets close animate again.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OpenListener implements TweenCallback {

    final CollectiblesPanel panel;

    OpenListener(CollectiblesPanel collectiblesPanel) {
        panel = collectiblesPanel;
    }

    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        panel.state = PanelState.OPENED;
        panel.canAnimate = true;
    }
}
