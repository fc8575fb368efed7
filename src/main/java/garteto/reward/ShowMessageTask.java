/*
 * Shows a long toast with the given message using the application context.
 * AdRewardManager.showToast runs it on the UI thread for reward messages.
 */
package garteto.reward;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowMessageTask implements Runnable {
    final AdRewardManager owner;
    private final String message;

    ShowMessageTask(AdRewardManager adRewardManager, String message) {
        this.owner = adRewardManager;
        this.message = message;
    }

    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), this.message, Toast.LENGTH_LONG);
    }
}
