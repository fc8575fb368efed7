/*
 * Builds on a successful purchase answer. It first queues ShowRatingPromptTask for the UI thread,
 * then builds a Bird2 from the parrot object and reports two goal events. A bird whose atlas is
 * missing and that is not embedded goes to a new DownloadBirdTask thread. Any other bird is posted
 * to the game thread at once and both dialogs close. A request error hides the loading indicator
 * and queues a toast.
 */
package garteto.breed;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.birdland.ResponseListener;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.model.PackageItem2;
import garteto.reward.GoalManager;
import garteto.screens.GameScreen;

// Handles the server response to a bird purchase
class PurchaseResponseCallback implements ResponseListener 
{
	final PurchaseClickListener owner;
	private final InputDialog inputDialog;
	private final PackageItem2 item;
	private final Drawable drawable;
	
	PurchaseResponseCallback(PurchaseClickListener owner, InputDialog inputDialog, PackageItem2 item, Drawable drawable) {
		this.owner = owner;
		this.inputDialog = inputDialog;
		this.item = item;
		this.drawable = drawable;
	}
	
    @Override
    public void onSuccess(JSONObject result) 
    {
        try 
        {
    		// Posted before the bird is parsed, so the prompt is queued even when parsing below
    		// throws a JSONException.
    		BirdlandGame.getInstance().postToUiThread(new ShowRatingPromptTask(this, item, drawable));
            
            final GameScreen birdCollection = GameScreen.instance;
            final Bird2 bird = new Bird2(result.getJSONObject("parrot"));

            // Same theme and species rule as loadThemeBackground, so a new bird matches the hidden
            // state of those already in the cage.
            if (GameStage.instance.cageInfo.theme.equals("28") && (bird.species.equals("53") || bird.species.equals("73") || bird.species.equals("99"))) {
            	bird.hidden = true;
            }
        	
            // Event 10 carries the species and event 1 the parrot id, both with the bird's price.
            GoalManager.getInstance().postGoalEvent(10, bird.price, Integer.parseInt(bird.species));
			GoalManager.getInstance().postGoalEvent(1, bird.price, Integer.parseInt(bird.parrotId));        	
			// the bird's resources have to be downloaded first unless they are already loaded or embedded
			if (!birdCollection.birdAtlases.containsKey(bird.parrotId) && !bird.fromEmbed) {
				new Thread(new DownloadBirdTask(this, result, inputDialog, bird, birdCollection)).start();
			}
			else {
                SinLog.logDebug("adding bird:");
	            BirdlandGame.getInstance().postToGameThread(new AddBirdTask(this, birdCollection, bird));
	            
	            BirdlandGame.getInstance().activity.hideLoading();
		        // Closes the naming dialog first, then the picker itself, through the owner
		        // listener's dialog reference.
		        owner.dialog.dismissSafely(inputDialog);
		        owner.dialog.dismissSafely(owner.dialog);
			}
        }
        catch (JSONException e) 
        {
            e.printStackTrace();
        }
    }

	@Override
    public void onError(String errorMsg, Exception e)
    {
        BirdlandGame.getInstance().activity.hideLoading();
        SinLog.logDebug("on error buy bird response: " + errorMsg + " e: " + e);
        BirdlandGame.getInstance().postToUiThread(new ShowToastIfNotPausedTask(this));
    }
}
