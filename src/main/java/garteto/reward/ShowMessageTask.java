package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowMessageTask implements Runnable {
    final AdRewardManager owner;
    private final String message;

    ShowMessageTask(AdRewardManager adRewardManager, String str) {
        this.owner = adRewardManager;
        this.message = str;
    }

    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), this.message, 1);
    }
}
