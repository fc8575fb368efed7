/*
 * Tween callback for the end of the full-set celebration: it reopens animation on the panel,
 * slides it closed and posts a DelayedStart to the UI thread, which later shows the reward dialog.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class AllAnimatedListener implements TweenCallback {
    final HolderAnimationListener holderListener;

    AllAnimatedListener(HolderAnimationListener holderanimationlistener) {
        holderListener = holderanimationlistener;
    }
    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        // close returns at once while canAnimate is false, so it has to be set to true first.
        holderListener.task.panel.canAnimate = true;
        holderListener.task.panel.close(null);
        BirdlandGame.getInstance().postToUiThread(new DelayedStart(this));
    }
}
