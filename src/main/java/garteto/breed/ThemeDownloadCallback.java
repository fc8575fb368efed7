/*
 * Used when loadThemeBackground found no cached image. On success it reads from_embed and fetches
 * the image into the cache unless it is embedded. It then posts ApplyDownloadedThemeTask to the
 * game thread, hides the loading indicator and closes the picker. Any exception along the way
 * deletes the cache file, so the exists check in loadThemeBackground will not take a partial file
 * as ready, and then queues ShowErrorDialogTask. A request error hides the indicator and queues
 * the same task without deleting anything.
 */
package garteto.breed;

import android.os.Environment;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.model.PackageItem2;
import garteto.download.CageDownloader;
import garteto.ui.Paths;

import java.io.File;

import org.json.JSONObject;

import garteto.birdland.ResponseListener;

// Handles the setTheme response and downloads the theme image unless it is embedded
class ThemeDownloadCallback implements ResponseListener 
{
	final BackgroundPickerDialog dialog;
	private final String themeFilePath;
	private final PackageItem2 item;
	
	ThemeDownloadCallback(BackgroundPickerDialog dialog, String themeFilePath, PackageItem2 item) {
		this.dialog = dialog;
		this.themeFilePath = themeFilePath;
		this.item = item;
	}
	
    @Override
    public void onSuccess(JSONObject result) 
    {
        try 
        {
        	// A missing or 0 from_embed counts as not embedded; any other integer counts as
        	// embedded.
        	boolean fromEmbed = (result.optInt("from_embed", 0) != 0);
        	SinLog.logDebug("set theme from embed: " + fromEmbed);
        	if (!fromEmbed) {
                CageDownloader.getCachedFile(Paths.url + themeFilePath, "/Android/data/com.calnoria.android.game.petgame/.cache/" + themeFilePath, null);
        	}

        	BirdlandGame.getInstance().postToGameThread(new ApplyDownloadedThemeTask(this, fromEmbed, item));
            
            BirdlandGame.getInstance().activity.hideLoading();
            dialog.dismissSafely(dialog);
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        	new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + themeFilePath).delete();
        	BirdlandGame.getInstance().postToUiThread(new ShowErrorDialogTask(this));
        }		
    }

	@Override
    public void onError(String errorMsg, Exception e)
    {
		SinLog.logDebug("set theme failed: " + errorMsg);
		BirdlandGame.getInstance().activity.hideLoading();
		BirdlandGame.getInstance().postToUiThread(new ShowErrorDialogTask(this));
    }
}
