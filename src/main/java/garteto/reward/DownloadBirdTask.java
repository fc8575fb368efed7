/*
 * Downloads a bird's resources in the background from a JSON response, then queues the bird to be
 * added to the screen on the game thread and hides the loading indicator. A JSON error shows one
 * toast. Any other failure deletes partly written cache files and shows a different toast.
 */
package garteto.reward;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.model.Bird2;
import garteto.download.CageDownloader;
import garteto.screens.GameScreen;
import garteto.ui.Paths;
import com.socialin.android.SinLog;

class DownloadBirdTask implements Runnable
{
    private final JSONObject response;
    private final Bird2 bird;
    private final GameScreen screen;
    
    DownloadBirdTask(final JSONObject response, final Bird2 bird, final GameScreen screen) {
        this.response = response;
        this.bird = bird;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        SinLog.logDebug("downloading...");
        String birdXml = null;
        try {
            // The XML path is read before downloading so the cleanup branch knows which file to
            // delete; a missing key throws JSONException, which skips cleanup.
            birdXml = this.response.getJSONObject("resources").getString("bird_xml");
            CageDownloader.downloadBirdXml(this.response.getJSONObject("resources"));
            SinLog.logDebug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new AddDownloadedBirdTask(this.screen, this.bird));
            BirdlandGame.getInstance().activity.hideLoading();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            BirdlandGame.getInstance().postToUiThread(new ShowDownloadErrorToast());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // remove partially downloaded files
            if (birdXml != null) {
                deleteFromCache(birdXml);
            }
            // The image directory is removed even when the XML path is unknown.
            deleteFromCache(Paths.birdImageDir + "/" + this.bird.colors);
            BirdlandGame.getInstance().postToUiThread(new ShowDownloadFailedToast());
        }
    }
    
    private static void deleteFromCache(final String relativePath) {
        final String cacheRoot = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/";
        final File target = new File(cacheRoot + relativePath);
        try {
            final String basePath = new File(cacheRoot).getCanonicalPath();
            // Canonical paths resolve ".." and symlinks, so targets outside the cache root are
            // skipped; the trailing separator keeps a sibling such as ".cache2" from matching.
            if (target.getCanonicalPath().startsWith(basePath + File.separator)) {
                CageDownloader.deleteRecursively(target);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
