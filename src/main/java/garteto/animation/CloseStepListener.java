/*
 * BEGIN callback of the close nudge tween, which marks the panel CLOSING once the nudge starts.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CloseStepListener implements TweenCallback {
    final CollectiblesPanel panel;

    CloseStepListener(CollectiblesPanel collectiblesPanel)
    {
        panel = collectiblesPanel;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tweenRef) {
        // In the tween engine, 1 is TweenCallback.BEGIN. The tween registers only that trigger.
        if(type == 1) {
            panel.state = PanelState.CLOSING;
        }
    }
}
