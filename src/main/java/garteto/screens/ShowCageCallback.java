/*
 * Completes a friend cage already held in the GameScreen's loadCallback by passing the response to
 * loadFull, then posts loadCallback to the game thread; friendCage must be set beforehand.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.JsonCallback;

import org.json.JSONObject;

class ShowCageCallback extends JsonCallback
{
    final GameScreen owner;
    
    ShowCageCallback(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.owner.loadCallback.friendCage.loadFull(response);
        BirdlandGame.getInstance().postToGameThread(this.owner.loadCallback);
    }
}
