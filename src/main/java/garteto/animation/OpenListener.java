package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class OpenListener implements TweenListener {

    final CollectiblesPanel panel;

    OpenListener(CollectiblesPanel collectiblesPanel) {
        panel = collectiblesPanel;
    }

    @Override
    public void onEvent(int event, Action<?> tweenRef) {
        panel.state = PanelState.OPENED;
        panel.canAnimate = true;
    }
}
