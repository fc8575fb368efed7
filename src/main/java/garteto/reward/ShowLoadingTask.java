/*
 * Shows the activity's loading indicator with an empty message while an ad reward is claimed.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowLoadingTask implements Runnable {
    final AdRewardManager owner;

    ShowLoadingTask(AdRewardManager adRewardManager) {
        this.owner = adRewardManager;
    }

    public void run() {
        BirdlandGame.getInstance().activity.showLoading("");
    }
}
