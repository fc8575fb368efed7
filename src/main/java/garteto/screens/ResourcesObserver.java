package garteto.screens;

import com.calnoria.android.game.petgame.PetGame;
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
        if (PetGame.getInstance().itemData == null) {
            PetGame.getInstance().itemData = PetGame.getInstance().loadItemsData();
        }
        if (PetGame.getInstance().itemData != null) {
            this.owner.resourcesReady = true;
            Paths.loadState = 1;
        }
        else {
            DebugLog.logError("LoadingScreen.resourcesObserver");
            PetGame.getInstance().showErrorDialogAsync(3, null, true);
        }
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        PetGame.getInstance().postToUiThread(new ResourcesErrorRunnable(this, errorMessage));
    }
}
