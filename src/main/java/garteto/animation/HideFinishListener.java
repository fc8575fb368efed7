/*
 * Completion callback of closeAnimated: it marks the panel CLOSED, allows close again, empties the
 * container and then runs onHidden.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideFinishListener implements TweenCallback {
    final CollectiblesPanel panel;
    Runnable onHidden;

    HideFinishListener(CollectiblesPanel collectiblesPanel, Runnable runnable) {
        panel = collectiblesPanel;
        onHidden = runnable;
    }
    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        panel.state = PanelState.CLOSED;
        // Clearing isClosing lets close() run again.
        panel.isClosing = false;
        panel.container.clear();

        // Runs after the clear, so RefreshAndOpen rebuilds on an empty container.
        if(onHidden != null)
            onHidden.run();
    }
}
