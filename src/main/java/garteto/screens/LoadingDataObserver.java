package garteto.screens;

import com.calnoria.android.game.petgame.PetGame;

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
        PetGame.getInstance().postToGameThread(new LoadingTextRunnable(this));
        Paths.loadState = 1;
        this.owner.registering = false;
        BreedDataManager.getInstance();
        AdRewardManager.getInstance();
    }
    
    @Override
    public void onError(final String errorMessage, final Exception e) {
        PetGame.getInstance().postToUiThread(new LoadingErrorRunnable(this, errorMessage));
    }
}
