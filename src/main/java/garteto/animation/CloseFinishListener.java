/*
 * Completion callback of the close timeline: it marks the panel CLOSED, runs the optional onDone,
 * then empties the container.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CloseFinishListener implements TweenCallback {
    final CollectiblesPanel panel;
    Runnable onDone;

    CloseFinishListener(CollectiblesPanel collectiblesPanel, Runnable _onDone) {
        panel = collectiblesPanel;
        onDone = _onDone;
    }
    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        panel.state = PanelState.CLOSED;
        if(onDone != null)
            onDone.run();

        // Runs after onDone, so anything onDone adds to the container is removed as well.
        panel.container.clear();
    }
}
