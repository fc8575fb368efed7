/*
 * Downloads one bird's XML, removes its cached files if the download throws anything other than a
 * JSONException, then reports the outcome and bird to the callback.
 */
package garteto.download;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import garteto.model.Bird2;
import garteto.ui.Paths;

import org.json.JSONException;
import org.json.JSONObject;

class CageDownloadTask implements Runnable {
    private final Bird2 bird;
    private final DownloadCallback callback;
    private final JSONObject birdJson;
    
    CageDownloadTask(JSONObject birdJson, Bird2 bird, DownloadCallback callback) {
        super();
        this.birdJson = birdJson;
        this.bird = bird;
        this.callback = callback;
    }

    public void run() {
	boolean success = false;
	String path = null;
	try {
		path = this.birdJson.getString("bird_xml");
		CageDownloader.downloadBirdXml(this.birdJson);
		success = true;
	}
	catch (JSONException e) {
		e.printStackTrace();
	}
	catch (Exception e) {
		e.printStackTrace();
		// path stays null if reading bird_xml failed, so only the colors image folder is removed.
		if (path != null) {
			deleteInCache(path);
		}
		deleteInCache(Paths.birdImageDir
				+ "/"
				+ this.bird.colors);
	}
	// Reached after either catch, so every outcome is reported.
	this.callback.onResult(success, this.bird);
    }

    private static void deleteInCache(String relative) {
	File base = new File(
		Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.calnoria.android.game.petgame/.cache");
	File file = new File(base.getPath() + "/" + relative);
	try {
		// The added separator rejects the cache root itself, siblings such as .cache2, and paths
		// escaping through "..".
		if (file.getCanonicalPath().startsWith(
			base.getCanonicalPath() + File.separator)) {
			CageDownloader.deleteRecursively(file);
		}
	}
	catch (IOException e) {
		e.printStackTrace();
	}
    }
}
