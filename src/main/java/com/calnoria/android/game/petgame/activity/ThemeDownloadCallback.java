/*
 * Handles the server reply for a chosen theme. On success it downloads the theme file into the app
 * cache, unless the reply marks it embedded, then posts ApplyThemeTask to the game thread and
 * closes the shop. If that step throws, it deletes the cache file and posts ThemeErrorToast. On a
 * server error it hides progress and posts the same toast.
 */
package com.calnoria.android.game.petgame.activity;

import android.os.Environment;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.io.File;

import garteto.birdland.ResponseListener;
import garteto.download.CageDownloader;
import garteto.model.Background;
import garteto.ui.Paths;

import org.json.JSONObject;

class ThemeDownloadCallback implements ResponseListener {
	private final String fileName;
    private final Background theme;
	final ShopDialog owner;

    ThemeDownloadCallback(ShopDialog owner, String fileName, Background theme) {
        this.owner = owner;
        this.fileName = fileName;
        this.theme = theme;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            boolean fromEmbed = false;
            // A missing from_embed key counts as 0, so the file is downloaded.
            if (object.optInt("from_embed", 0) != 0) {
                fromEmbed = true;
            }
            SinLog.logDebug("set theme from embed: " + fromEmbed);
            if (!fromEmbed) {
                // The remote URL is Paths.url followed by the file name, and the same name is used
                // under the cache directory. The third argument is null.
                CageDownloader.getCachedFile(Paths.url + this.fileName, "/Android/data/com.calnoria.android.game.petgame/.cache/" + this.fileName, null);
            }
            BirdlandGame.getInstance().postToGameThread(new ApplyThemeTask(this, this.theme, fromEmbed));
            this.owner.dismissProgress();
            this.owner.dismissSafely();
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the file at the same cache path the download uses, whether or not it was
            // written.
            new File(Environment.getExternalStorageDirectory() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + this.fileName).delete();
            ShopDialog.postOnUiThread(this.owner, new ThemeErrorToast(this));
        }
    }

    @Override
    public void onError(String response, Exception e) {
        this.owner.dismissProgress();
        ShopDialog.postOnUiThread(this.owner, new ThemeErrorToast(this));
    }
}
