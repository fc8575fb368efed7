/*
 * Downloads a bought bird's resources on its own thread, then hands the bird to the game thread to
 * be added. A JSON error only posts the short toast. Any other exception also deletes the bird's
 * cached image folder, named after its colors, before the long toast is posted.
 */
package garteto.reward;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.download.CageDownloader;
import garteto.model.Bird2;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class BirdDownloadRunnable implements Runnable
{
    private final GameScreen gameScreen;
    private final JSONObject object;
    private final Bird2 bird;
    final BirdPurchaseCallback owner;
    
    BirdDownloadRunnable(final BirdPurchaseCallback callback, final JSONObject object, final Bird2 parrot, final GameScreen screen) {
        super();
        this.owner = callback;
        this.object = object;
        this.bird = parrot;
        this.gameScreen = screen;
    }
    
    @Override
    public void run() {
        SinLog.logDebug("downloading...");
        try {
            // Only the "resources" object of the purchase response goes to the downloader; if that
            // key is missing, a JSONException is thrown and the short-toast path runs.
            CageDownloader.downloadBirdXml(this.object.getJSONObject("resources"));
            SinLog.logDebug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new BirdListAddRunnable(this, this.gameScreen, this.bird));
        }
        catch (JSONException e) {
            e.printStackTrace();
            BirdlandGame.getInstance().postToUiThread(new ShowShortToastTask(this));
        }
        catch (Exception e2) {
            e2.printStackTrace();
            CageDownloader.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + this.bird.colors));
            BirdlandGame.getInstance().postToUiThread(new ShowLongToastTask(this));
        }
    }
}
