/*
 * Loads an ad's icon bitmap from the ad cache in the background. If a bitmap results, it posts
 * ShowAdBitmapOnUiTask to the game thread to show the banner.
 */
package garteto.reward;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.CageDownloader;
import garteto.model.AdData;

class LoadAdBitmapTask extends AsyncTask<AdData, Void, Bitmap> {
    AdData ad;
    final AdRewardManager owner;

    LoadAdBitmapTask(AdRewardManager adRewardManager) {
        this.owner = adRewardManager;
    }

    /**
     * Keeps the first ad in a field so the follow-up task can read it later; only the first
     * argument is used.
     */
    protected Bitmap loadBitmapFor(AdData... adData) {
        this.ad = adData[0];
        return CageDownloader.loadBitmap(this.ad.iconUrl, "/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/");
    }

    /**
     * A null bitmap ends the flow without showing a banner.
     */
    protected void onBitmapLoaded(Bitmap result) {
        if (result != null) {
            BirdlandGame.getInstance().postToGameThread(new ShowAdBitmapOnUiTask(this, result));
        }
    }

    /**
     * Runs on a worker thread; onPostExecute below runs on the UI thread, as AsyncTask does.
     */
    protected Bitmap doInBackground(AdData... params) {
        return loadBitmapFor(params);
    }

    protected void onPostExecute(Bitmap result) {
        onBitmapLoaded(result);
    }
}
