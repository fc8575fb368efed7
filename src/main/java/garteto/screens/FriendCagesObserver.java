/*
 * Listens for the end of the friend-cage resource download started by FriendCagesSetRunnable.
 * Success posts a FriendCagesLoadedRunnable to the game thread to build the level. Failure logs an
 * error and shows an error dialog with the exception's stack trace and the localized
 * cage-resources message.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.ui.AppUtils;

import org.json.JSONObject;

class FriendCagesObserver implements ResponseListener
{
    final FriendCagesSetRunnable owner;
    
    FriendCagesObserver(final FriendCagesSetRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        DebugLog.logDebug("loadCageResourcesAsync completed");
        BirdlandGame.getInstance().postToGameThread(new FriendCagesLoadedRunnable(this));
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        DebugLog.logError("FriendCagesSetRunnable.loadCageResourcesAsync");
        BirdlandGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " " + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.error_cage_resources)), true);
    }
}
