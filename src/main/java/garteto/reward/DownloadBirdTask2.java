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
    private final GameScreen birdRegistry;

    DownloadBirdTask2(ItemResponseHandler2 itemResponseHandler2, JSONObject jSONObject, Bird2 bird2, GameScreen gameScreen) {
        this.owner = itemResponseHandler2;
        this.responseData = jSONObject;
        this.bird = bird2;
        this.birdRegistry = gameScreen;
    }

    public void run() {
        SinLog.logDebug("downloading...");
        String birdXmlDir = null;
        try {
            CageDownloader.downloadBirdXml(this.responseData.getJSONObject("resources"));
            birdXmlDir = this.responseData.getJSONObject("resources").getString("bird_xml");
            SinLog.logDebug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new GrantDownloadedBirdTask(this, this.birdRegistry, this.bird));
            BirdlandGame.getInstance().activity.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            BirdlandGame.getInstance().postToUiThread(new BirdErrorToastTask(this));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (birdXmlDir != null) {
                CageDownloader.deleteRecursively(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.calnoria.android.game.petgame/.cache/").append(birdXmlDir).toString()));
            }
            CageDownloader.deleteRecursively(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.calnoria.android.game.petgame/.cache/").append(Paths.birdImageDir).append("/").append(this.bird.colors).toString()));
            BirdlandGame.getInstance().postToUiThread(new BirdDownloadErrorToastTask(this));
        }
    }
}
