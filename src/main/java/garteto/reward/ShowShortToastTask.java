/*
 * Shows dialog kind 0 from AppUtils rather than a toast, holding its BirdDownloadRunnable owner.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowShortToastTask implements Runnable {
    final BirdDownloadRunnable owner;

    ShowShortToastTask(BirdDownloadRunnable birdDownloadRunnable) {
        this.owner = birdDownloadRunnable;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
