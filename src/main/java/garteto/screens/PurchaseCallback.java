/*
 * Receives the reply to the purchase of item 234 sent by PurchaseClickListener. Success passes the
 * JSON to the GameScreen's addItemFromJson. Failure hides the progress indicator, logs the message
 * and exception, and posts a PurchaseErrorRunnable to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;

import org.json.JSONObject;

class PurchaseCallback implements ResponseListener
{
    final PurchaseClickListener owner;
    
    PurchaseCallback(final PurchaseClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.owner.owner.addItemFromJson(response);
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        BirdlandGame.getInstance().activity.hideProgress();
        DebugLog.logDebug("error in response get item e:" + e + " response: " + errorMessage);
        BirdlandGame.getInstance().postToUiThread(new PurchaseErrorRunnable(this));
    }
}
