/*
 * Shows dialog kind 1 on the current activity; AdRewardManager runs it on the UI thread when ad
 * parsing fails.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowErrorToastTask implements Runnable {
    final AdRewardManager owner;

    ShowErrorToastTask(AdRewardManager adRewardManager) {
        this.owner = adRewardManager;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 1).show();
    }
}
