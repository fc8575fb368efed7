/*
 * Runnable that handles a purchase response by reading the "resources" object, downloading its
 * bird XML, then posting the bird to the game thread, hiding the loading view and dismissing both
 * dialogs. A JSONException posts a toast task to the UI thread; any other failure first deletes
 * cached bird files, then posts a delayed toast.
 */
package garteto.breed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.model.Bird2;
import garteto.download.CageDownloader;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class DownloadBirdTask implements Runnable { 

	final PurchaseResponseCallback owner;
	private final JSONObject response;
	private final InputDialog inputDialog;
	private final Bird2 bird;
	private final GameScreen birdCollection;

	DownloadBirdTask(PurchaseResponseCallback owner, JSONObject response, InputDialog inputDialog, Bird2 bird, GameScreen birdCollection) {
		this.owner = owner;
		this.response = response;
		this.inputDialog = inputDialog;
		this.bird = bird;
		this.birdCollection = birdCollection;
	}
	
	@Override 
	public void run() {
		SinLog.logDebug("downloading..."); 
		// Declared outside the try so the catch can tell whether the XML name was read; null means
		// no XML entry to delete.
		String birdXml = null;
    	try {
			birdXml = response.getJSONObject("resources").getString("bird_xml");
			CageDownloader.downloadBirdXml(response.getJSONObject("resources"));
			SinLog.logDebug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new AddDownloadedBirdTask(this, birdCollection, bird));
            BirdlandGame.getInstance().activity.hideLoading();
	        owner.owner.dialog.dismissSafely(inputDialog);
	        owner.owner.dialog.dismissSafely(owner.owner.dialog);
    	}
    	catch (final JSONException e) {
    		e.printStackTrace();
    		BirdlandGame.getInstance().postToUiThread(new ShowToastTask(this));
    	}
    	catch (final Exception e) {
    		e.printStackTrace();
    		// remove partially downloaded bird resources
    		if (birdXml != null) {
			    deleteInCache(birdXml);
    		}
	        // Runs even when birdXml is null, so the bird's image entry is cleared whichever step
	        // failed.
	        deleteInCache(Paths.birdImageDir + "/" + bird.colors);
			BirdlandGame.getInstance().postToUiThread(new DelayedToastTask(this));
    	}
	}

	private static void deleteInCache(String name) {
		File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/");
		File target = new File(cacheDir, name);
		try {
			// Deletes only paths strictly inside the cache directory: a name resolving to
			// "../other" or to the cache directory itself is skipped.
			if (target.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
				CageDownloader.deleteRecursively(target);
			}
		}
		catch (IOException e) {
			// A failure resolving canonical paths is only logged and nothing is deleted.
			e.printStackTrace();
		}
	}
}
