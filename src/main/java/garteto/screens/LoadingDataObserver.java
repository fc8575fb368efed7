/*
 * Receives the login reply for LoadingScreen. On success it updates the status text on the game
 * thread, sets Paths.mode to 1 and clears registering, so the next render starts the cage resource
 * download. On error it shows the server message in a dialog on the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.ResponseListener;
import garteto.reward.AdRewardManager;
import garteto.reward.BreedDataManager;
import garteto.ui.Paths;

import org.json.JSONObject;

class LoadingDataObserver implements ResponseListener
{
    final LoadingScreen owner;
    
    LoadingDataObserver(final LoadingScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        // The return values are discarded, so these calls matter only for what getInstance does
        // when reached.
        AdRewardManager.getInstance();
        BirdlandGame.getInstance().postToGameThread(new LoadingTextRunnable(this));
        Paths.mode = 1;
        this.owner.registering = false;
        BreedDataManager.getInstance();
        AdRewardManager.getInstance();
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        BirdlandGame.getInstance().postToUiThread(new LoadingErrorRunnable(this, errorMessage));
    }
}
