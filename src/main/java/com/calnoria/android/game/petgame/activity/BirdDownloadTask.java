/*
 * Reads a purchased bird's resources from a JSON response, downloads its XML, hands the bird to
 * the game thread, then closes the shop's progress and dialog. A JSON error posts one toast on the
 * UI thread; any other failure deletes cached bird files and posts another.
 */
package com.calnoria.android.game.petgame.activity;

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

class BirdDownloadTask implements Runnable {
	private final GameScreen birdStore;
	private final Bird2 bird;
    private final JSONObject response;
    final BuyBirdCallback owner;

    BirdDownloadTask(BuyBirdCallback owner, JSONObject response, Bird2 bird, GameScreen birdStore) {
        this.owner = owner;
        this.response = response;
        this.bird = bird;
        this.birdStore = birdStore;
    }

    @Override
    public void run() {
        SinLog.logDebug("downloading...");
        // Declared outside the try so the catch can see whether the XML name was read; it stays
        // null if "resources" or "bird_xml" is missing.
        String birdXml = null;
        try {
            birdXml = this.response.getJSONObject("resources").getString("bird_xml");
            CageDownloader.downloadBirdXml(this.response.getJSONObject("resources"));
            SinLog.logDebug("adding bird");
            // The bird is added on the game thread, not on this one.
            BirdlandGame.getInstance().postToGameThread(new AddDownloadedBirdTask(this, this.birdStore, this.bird));
            this.owner.owner.owner.dismissProgress();
            this.owner.owner.owner.dismissSafely();
        } catch (JSONException e) {
            e.printStackTrace();
            ShopDialog.postOnUiThread(this.owner.owner.owner, new DownloadErrorToast(this));
        } catch (Exception e2) {
            e2.printStackTrace();
            // If the download failed after the name was read, that cached file is deleted; the
            // image directory for bird.colors is deleted either way.
            if (birdXml != null) {
                CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() +
                        "/Android/data/com.calnoria.android.game.petgame/.cache/" + birdXml));
            }
            CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() +
                    "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + this.bird.colors));
            ShopDialog.postOnUiThread(this.owner.owner.owner, new DownloadFailToast(this));
        }
    }
}
