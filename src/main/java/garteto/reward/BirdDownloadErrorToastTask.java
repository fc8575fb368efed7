/*
 * Shows dialog kind 3 from AppUtils; DownloadBirdTask2 posts it to the UI thread when a non-JSON
 * download failure occurs.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class BirdDownloadErrorToastTask implements Runnable {
    final DownloadBirdTask2 owner;

    BirdDownloadErrorToastTask(DownloadBirdTask2 downloadBirdTask2) {
        this.owner = downloadBirdTask2;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 3).show();
    }
}
