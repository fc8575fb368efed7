package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class HideFinishListener implements TweenListener {
    final CollectiblesPanel panel;
    Runnable onHidden;

    HideFinishListener(CollectiblesPanel collectiblesPanel, Runnable runnable) {
        panel = collectiblesPanel;
        onHidden = runnable;
    }
    @Override
    public void onEvent(int event, Action<?> tweenRef) {
        panel.state = PanelState.CLOSED;
        panel.isClosing = false;
        panel.container.clear();

        if(onHidden != null)
            onHidden.run();
    }
}
