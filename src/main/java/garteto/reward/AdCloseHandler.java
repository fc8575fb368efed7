/*
 * A timer listener that finishes a delayed ad reward. When its timer fires, and logging is enabled
 * and Paths.mode is 1, it posts the owner's pending timer to the UI thread and asks
 * AdRewardManager to claim the reward for its ad.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.model.AdData;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class AdCloseHandler implements TimerListener {
    final AdRewardManager owner;
    private final AdData ad;

    AdCloseHandler(AdRewardManager adRewardManager, AdData adData) {
        this.owner = adRewardManager;
        this.ad = adData;
    }

    @Override
    public void onTick(Timer timer) {
        if (BirdlandGame.getInstance().loggingEnabled && Paths.mode == 1) {
            BirdlandGame.getInstance().postToUiThread(this.owner.pendingAction);
            AdRewardManager.getInstance().showAd(this.ad);
        }
    }
}
