/*
 * Receives the server reply to the gift-box purchase sent by BuyItemClickListener and adds the
 * returned item to the GameScreen held as owner.owner. A failure hides the progress indicator, is
 * logged, and ends in an error dialog posted to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.reward.UserDataManager;

import org.json.JSONObject;

class AddItemCallback implements ResponseListener
{
    final BuyItemClickListener owner;
    
    AddItemCallback(final BuyItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.owner.owner.addItemFromJson(response);
        // The onIdle refresh runs on the UI thread only when enableHalloween is on and neither a
        // cage load nor a sync is pending; otherwise only the item is added.
        if (UserDataManager.getInstance().userData.config.enableHalloween && !UserDataManager.getInstance().userData.pendingCageLoad && !UserDataManager.getInstance().userData.pendingSync) {
            BirdlandGame.getInstance().activity.runOnUiThread(new BuyItemRefreshRunnable(this));
        }
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        BirdlandGame.getInstance().activity.hideProgress();
        DebugLog.logDebug("error in response get item e:" + e + " response: " + errorMessage);
        BirdlandGame.getInstance().postToUiThread(new BuyItemErrorRunnable(this));
    }
}
