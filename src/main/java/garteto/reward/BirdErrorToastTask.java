/*
 * Shows dialog kind 0 from AppUtils; DownloadBirdTask2 posts it to the UI thread when its response
 * JSON fails to parse.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class BirdErrorToastTask implements Runnable {
    final DownloadBirdTask2 owner;

    BirdErrorToastTask(DownloadBirdTask2 downloadBirdTask2) {
        this.owner = downloadBirdTask2;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
