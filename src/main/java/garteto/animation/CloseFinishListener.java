package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class CloseFinishListener implements TweenListener {
    final CollectiblesPanel panel;
    Runnable onDone;

    CloseFinishListener(CollectiblesPanel collectiblesPanel, Runnable _onDone) {
        panel = collectiblesPanel;
        onDone = _onDone;
    }
    @Override
    public void onEvent(int event, Action<?> tweenRef) {
        panel.state = PanelState.CLOSED;
        if(onDone != null)
            onDone.run();

        panel.container.clear();
    }
}
