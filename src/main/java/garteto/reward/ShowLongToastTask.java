/*
 * Shows dialog kind 0 from AppUtils rather than a toast, holding its BirdDownloadRunnable owner.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowLongToastTask implements Runnable {
    final BirdDownloadRunnable owner;

    ShowLongToastTask(BirdDownloadRunnable birdDownloadRunnable) {
        this.owner = birdDownloadRunnable;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 3).show();
    }
}
