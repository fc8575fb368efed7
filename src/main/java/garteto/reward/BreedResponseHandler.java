/*
 * Parses a breeding or cross-breeding response. It builds the child bird, posts goal events and
 * updates the stored cross-breed limits. It then hands the bird to the game thread through
 * BreedAddRunnable, along with a BreedCallback for the resource download.
 */
package garteto.reward;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.birdland.JsonCallback;
import garteto.data.GameStage;
import garteto.model.Bird2;

class BreedResponseHandler extends JsonCallback
{
    final UserDataManager owner;
    
    BreedResponseHandler(final UserDataManager manager) {
        super();
        this.owner = manager;
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        final Bird2 parrot = new Bird2(response.getJSONObject("parrot"));
        GoalManager.getInstance().postGoalEvent(10, parrot.level, Integer.parseInt(parrot.species));
        GoalManager.getInstance().postGoalEvent(1, parrot.level, Integer.parseInt(parrot.parrotId));
        final JSONObject resources = response.optJSONObject("resources");
        // The bird starts as not ready; BreedCompleteRunnable sets the flag to true once the
        // download succeeds.
        parrot.resourcesReady = false;
        // 0 and -1 are the defaults for a missing field, so an absent value leaves the stored one
        // alone. The breed timer is reset only when at least one of the two fields arrived.
        final long breedTime = response.optLong("cross_breed_time_left", 0L);
        boolean update = false;
        if (breedTime != 0L) {
            this.owner.userData.crossBreedTimeLeft = breedTime;
            SinLog.logDebugWithTagValues("devuser", "BreedResponse " + breedTime);
            update = true;
        }
        final int breedCount = response.optInt("cross_breed_count_left", -1);
        if (breedCount != -1) {
            this.owner.userData.crossBreedCountLeft = breedCount;
            update = true;
        }
        if (update) {
            GameStage.instance.getBreedTimer().reset();
        }
        final int isCrossBreeding = response.optInt("is_cross_breeding", 0);
        final BreedCallback callback = new BreedCallback(this, parrot);
        BirdlandGame.getInstance().postToGameThread(new BreedAddRunnable(this, parrot, isCrossBreeding, resources, callback));
    }
}
