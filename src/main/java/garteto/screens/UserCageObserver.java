/*
 * Listens for the resource download that UserCageSetRunnable starts for the player's cage. Success
 * posts a UserCageLoadedRunnable to the game thread to build the level. Failure logs an error and
 * shows an asynchronous error dialog with the exception's stack trace.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.ui.AppUtils;

import org.json.JSONObject;

class UserCageObserver implements ResponseListener
{
    final UserCageSetRunnable owner;
    
    UserCageObserver(final UserCageSetRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        BirdlandGame.getInstance().postToGameThread(new UserCageLoadedRunnable(this));
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        DebugLog.logError("UserCageSetRunnable.loadCageResources");
        BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
    }
}
