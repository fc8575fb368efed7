/*
 * Shows an ad banner once its icon is loaded; it runs on the game thread, posted by
 * LoadAdBitmapTask.
 */
package garteto.reward;

import android.graphics.Bitmap;

import garteto.data.GameStage;
import garteto.download.CageDownloader;

class ShowAdBitmapOnUiTask implements Runnable {
    final LoadAdBitmapTask task;
    private final Bitmap bitmap;

    ShowAdBitmapOnUiTask(LoadAdBitmapTask loadAdBitmapTask, Bitmap bitmap) {
        this.task = loadAdBitmapTask;
        this.bitmap = bitmap;
    }

    public void run() {
        // The icon is set before the banner is shown, then replaced by the full image loaded
        // synchronously from imageUrl.
        this.task.ad.setBitmap(this.bitmap);
        GameStage.instance.showAdBanner(this.task.ad);
        this.task.ad.setBitmap(CageDownloader.loadBitmap(this.task.ad.imageUrl, "/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/"));
    }
}
