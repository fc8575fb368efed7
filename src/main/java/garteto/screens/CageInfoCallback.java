/*
 * Handles the cage-info reply for a friend's profile: the cages are parsed into the profile, the
 * requested cage (or the first one) is stored in the GameScreen's loadCallback, and that callback
 * is posted to the game thread to load it. A JSONException from parsing propagates to the caller.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.birdland.JsonCallback;
import garteto.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class CageInfoCallback extends JsonCallback
{
    private final String cageName;
    final GameScreen owner;
    private final UserProfile profile;
    
    CageInfoCallback(final GameScreen owner, final UserProfile profile, final String name) {
        this.owner = owner;
        this.profile = profile;
        this.cageName = name;
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        DebugLog.logDebug("API.getCageInfo");
        this.profile.parseCages(response);
        // without a requested cage the first one is shown
        if (this.cageName == null) {
            // get(0) requires parseCages to have left at least one cage in the list.
            this.owner.loadCallback.friendCage = this.profile.findCage(this.profile.cages.get(0).cageId);
        }
        else {
            this.owner.loadCallback.friendCage = this.profile.findCage(this.cageName);
        }
        BirdlandGame.getInstance().postToGameThread(this.owner.loadCallback);
    }
}
