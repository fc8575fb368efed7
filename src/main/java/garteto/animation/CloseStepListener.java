package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class CloseStepListener implements TweenListener {
    final CollectiblesPanel panel;

    CloseStepListener(CollectiblesPanel collectiblesPanel)
    {
        panel = collectiblesPanel;
    }

    @Override
    public void onEvent(int type, Action<?> tweenRef) {
        if(type == 1) {
            panel.state = PanelState.CLOSING;
        }
    }
}
