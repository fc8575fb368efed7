/*
 * Answers the saved-data check LoadingScreen makes when no user id is stored. Status "0" sets
 * finished so login proceeds at once. Any other status posts the restore dialog with the full
 * response, and errors show the message in a dialog.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreCheckObserver implements ResponseListener
{
    final LoadingScreen owner;
    
    RestoreCheckObserver(final LoadingScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        final int status = response.getString("status").equals("0") ? 0 : 1;
        if (status == 0) {
            this.owner.finished = true;
        }
        else {
            BirdlandGame.getInstance().postToUiThread(new RestoreDialogRunnable(this, response));
        }
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        BirdlandGame.getInstance().postToUiThread(new RestoreErrorRunnable(this, errorMessage));
    }
}
