/*
 * Downloads a dialog background bitmap off the UI thread, then hides the loading indicator and
 * opens the background picker dialog. doInBackground builds the full URL from the first parameter
 * and hands it to the cached bitmap loader. onPostExecute runs on the UI thread and sets the
 * shared loaded flag only when a bitmap came back.
 */
package garteto.reward;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.breed.BackgroundPickerDialog;
import garteto.download.CageDownloader;

class BackgroundDownloadTask extends AsyncTask<String, Void, Bitmap>
{
    /**
     * Full URL of the most recent download, written on the worker thread by downloadBackground.
     */
    String url;
    final DialogBackgroundLoader loader;
    
    BackgroundDownloadTask(final DialogBackgroundLoader dialogBackgroundLoader) {
        super();
        this.loader = dialogBackgroundLoader;
    }
    
    @Override
    protected Bitmap doInBackground(final String... params) {
        return this.downloadBackground(params);
    }
    
    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        this.onBackgroundDownloaded(bitmap);
    }
    
    protected Bitmap downloadBackground(final String... params) {
        // Only params[0] is used; it is appended as a file name to a fixed base path.
        this.url = "http://content.example/apps/petgame/dialog_backgrounds/" + params[0];
        SinLog.logErrorValues("backgroundImageUrl: ", this.url);
        return CageDownloader.loadBitmap(this.url, "/Android/data/com.calnoria.android.game.petgame/.cache/.dialogbackgroundscache/");
    }
    
    protected void onBackgroundDownloaded(final Bitmap bitmap) {
        BirdlandGame.getInstance().activity.hideLoading();
        if (bitmap != null) {
            DialogBackgroundLoader.backgroundLoaded = true;
        }
        // The picker opens whether or not the download succeeded; a null bitmap only leaves
        // backgroundLoaded unchanged.
        new BackgroundPickerDialog(BirdlandGame.getInstance().activity, UserDataManager.getInstance().userData.config.packageItems).show();
    }
}
