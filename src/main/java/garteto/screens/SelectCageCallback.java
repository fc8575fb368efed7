/*
 * Handles the reply for one of the player's own cages: it selects the cage named cageName in the
 * user data and fills it from the response. The cage is then stored in the GameScreen's
 * showCallback, which is posted to the game thread to display it.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.JsonCallback;
import garteto.reward.UserDataManager;

import org.json.JSONObject;

class SelectCageCallback extends JsonCallback
{
    private final String cageName;
    final GameScreen owner;
    
    SelectCageCallback(final GameScreen owner, final String name) {
        this.owner = owner;
        this.cageName = name;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.owner.showCallback.userCage = UserDataManager.getInstance().userData.selectCage(this.cageName);
        this.owner.showCallback.userCage.loadFull(response);
        BirdlandGame.getInstance().postToGameThread(this.owner.showCallback);
    }
}
