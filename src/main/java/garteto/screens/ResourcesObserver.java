/*
 * Completes the loading screen's resource step: after the selected cage's resources download, it
 * makes sure item data is loaded and only then sets resourcesReady so LoadingScreen.render
 * switches screens. A failure posts a ResourcesErrorRunnable to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.ResponseListener;
import garteto.ui.Paths;

import org.json.JSONObject;

class ResourcesObserver implements ResponseListener
{
    final LoadingScreen owner;
    
    ResourcesObserver(final LoadingScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        // Item data is loaded only when still missing; a later success reuses it.
        if (BirdlandGame.getInstance().itemData == null) {
            BirdlandGame.getInstance().itemData = BirdlandGame.getInstance().loadItemsData();
        }
        if (BirdlandGame.getInstance().itemData != null) {
            this.owner.resourcesReady = true;
            Paths.mode = 1;
        }
        else {
            // If loading still yields null, resourcesReady stays false and an asynchronous error
            // dialog is shown without a message.
            DebugLog.logError("LoadingScreen.resourcesObserver");
            BirdlandGame.getInstance().showErrorDialogAsync(3, null, true);
        }
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        BirdlandGame.getInstance().postToUiThread(new ResourcesErrorRunnable(this, errorMessage));
    }
}
