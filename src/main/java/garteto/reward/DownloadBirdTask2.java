/*
 * Runs on a separate thread started by ItemResponseHandler2 and fetches the files of a creature
 * reward that has no atlas yet. On success it posts GrantDownloadedBirdTask to the game thread and
 * hides loading. JSON errors show dialog kind 0. Any other failure deletes the creature's cached
 * files and shows dialog kind 3.
 */
package garteto.reward;

import android.os.Environment;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.io.File;

import garteto.download.CageDownloader;
import garteto.model.Bird2;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadBirdTask2 implements Runnable {
    final ItemResponseHandler2 owner;
    private final JSONObject responseData;
    private final Bird2 bird;
    private final GameScreen screen;

    DownloadBirdTask2(ItemResponseHandler2 itemResponseHandler2, JSONObject response, Bird2 bird, GameScreen screen) {
        this.owner = itemResponseHandler2;
        this.responseData = response;
        this.bird = bird;
        this.screen = screen;
    }

    public void run() {
        SinLog.logDebug("downloading...");
        // Stays null until the XML download returns, so a failing download leaves only the image
        // folder to delete.
        String birdXmlDir = null;
        try {
            CageDownloader.downloadBirdXml(this.responseData.getJSONObject("resources"));
            // The bird_xml value names the cache subfolder holding this creature's XML.
            birdXmlDir = this.responseData.getJSONObject("resources").getString("bird_xml");
            SinLog.logDebug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new GrantDownloadedBirdTask(this, this.screen, this.bird));
            BirdlandGame.getInstance().activity.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            BirdlandGame.getInstance().postToUiThread(new BirdErrorToastTask(this));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (birdXmlDir != null) {
                CageDownloader.deleteRecursively(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.calnoria.android.game.petgame/.cache/").append(birdXmlDir).toString()));
            }
            // The image folder is built from Paths.birdImageDir and the bird's colors, and is
            // deleted whether or not the XML folder name is known.
            CageDownloader.deleteRecursively(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.calnoria.android.game.petgame/.cache/").append(Paths.birdImageDir).append("/").append(this.bird.colors).toString()));
            BirdlandGame.getInstance().postToUiThread(new BirdDownloadErrorToastTask(this));
        }
    }
}
