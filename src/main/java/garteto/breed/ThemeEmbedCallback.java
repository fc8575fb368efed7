/*
 * Used when loadThemeBackground found the image already cached, so nothing is downloaded. On
 * success it posts ApplyEmbedBackgroundTask with the response's from_embed flag and hides the
 * loading indicator.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

import org.json.JSONObject;

// Handles the setTheme response when the theme image is already cached
class ThemeEmbedCallback implements ResponseListener {
	
	final BackgroundPickerDialog parent;
	
	ThemeEmbedCallback(BackgroundPickerDialog parent) {
		this.parent = parent;
	}
	
    @Override
    public void onSuccess(JSONObject result) 
    {
        try 
        {
        	boolean fromEmbed = (result.optInt("from_embed", 0) != 0);
        	BirdlandGame.getInstance().postToGameThread(new ApplyEmbedBackgroundTask(this, fromEmbed));
            BirdlandGame.getInstance().activity.hideLoading();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        // This call is outside the try, so the picker closes even if posting the task fails. On a
        // request error the picker stays open and only the loading indicator is hidden.
        parent.dismissSafely(parent);
    }
   
	@Override
    public void onError(String errorMsg, Exception e)
    {
        BirdlandGame.getInstance().activity.hideLoading();
    }
}
