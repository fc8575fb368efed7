package garteto.animation;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.tween.Action;
import garteto.tween.TweenListener;

class AllAnimatedListener implements TweenListener {
    final HolderAnimationListener holderListener;

    AllAnimatedListener(HolderAnimationListener holderanimationlistener) {
        holderListener = holderanimationlistener;
    }
    @Override
    public void onEvent(int event, Action<?> tweenRef) {
        holderListener.task.panel.canAnimate = true;
        holderListener.task.panel.close(null);
        BirdlandGame.getInstance().postToUiThread(new DelayedStart(this));
    }
}
