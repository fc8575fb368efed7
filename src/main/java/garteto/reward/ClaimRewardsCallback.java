/*
 * Applies the server's confirmation of a request built by UserDataManager.syncCollections. Each of
 * the four lists holds the records that were sent. A list is marked and written back to the
 * database only when it is non-empty and its response flag equals 1, so unconfirmed records keep
 * their previous database state.
 */
package garteto.reward;

import java.util.ArrayList;

import org.json.JSONObject;

import com.socialin.android.SinLog;

import garteto.birdland.JsonCallback;
import garteto.model.CollectionItem;
import garteto.model.Goal;
import garteto.model.InventoryItem;
import garteto.model.LevelReward;
import garteto.database.GameDatabase;

class ClaimRewardsCallback extends JsonCallback
{
    /**
     * Raw lists: the element types follow from the calls in syncCollections, and each loop casts
     * to match.
     */
    private final ArrayList claimedCollections;
    private final ArrayList changedItems;
    private final ArrayList claimedGoals;
    private final ArrayList rouletteGoods;
    final UserDataManager owner;

    ClaimRewardsCallback(final UserDataManager manager, final ArrayList claimedCollections, final ArrayList changedItems, final ArrayList claimedGoals, final ArrayList rouletteGoods) {
        super();
        this.owner = manager;
        this.claimedCollections = claimedCollections;
        this.changedItems = changedItems;
        this.claimedGoals = claimedGoals;
        this.rouletteGoods = rouletteGoods;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // optInt returns 0 for a missing key, so an absent flag counts as not confirmed.
        if (this.claimedCollections != null && this.claimedCollections.size() > 0 && response.optInt("collections") == 1) {
            for (int i = 0; i < this.claimedCollections.size(); ++i) {
                final LevelReward collection = (LevelReward)this.claimedCollections.get(i);
                SinLog.logDebug("claimed collection id: " + collection.id);
                collection.synched = 1;
                // claimedCount is the value syncCollections sends for a collection, so it is
                // cleared once the server has confirmed it.
                collection.claimedCount = 0;
                GameDatabase.getInstance().insertCollection(collection);
            }
        }
        // Collection items are confirmed by the same "collections" flag as claimed collections.
        if (this.changedItems != null && this.changedItems.size() > 0 && response.optInt("collections") == 1) {
            for (int i = 0; i < this.changedItems.size(); ++i) {
                final CollectionItem item = (CollectionItem)this.changedItems.get(i);
                SinLog.logDebug("changed collection item id: " + item.id);
                item.synched = 1;
                GameDatabase.getInstance().insertCollectionItem(item);
            }
        }
        if (this.claimedGoals != null && this.claimedGoals.size() > 0 && response.optInt("claimed_goals") == 1) {
            for (int i = 0; i < this.claimedGoals.size(); ++i) {
                final Goal goal = (Goal)this.claimedGoals.get(i);
                SinLog.logDebug("claimed goal id: " + goal.goalId);
                // A goal is recorded as confirmed by setting its progress to 1, not through a
                // synched field.
                goal.progress = 1;
                GameDatabase.getInstance().insertGoal(goal);
            }
        }
        if (this.rouletteGoods != null && this.rouletteGoods.size() > 0 && response.optInt("roulette_goods") == 1) {
            for (int i = 0; i < this.rouletteGoods.size(); ++i) {
                final InventoryItem good = (InventoryItem)this.rouletteGoods.get(i);
                SinLog.logDebug("changed collection item id: " + good.id);
                good.synched = 1;
                GameDatabase.getInstance().insertRouletteGood(good);
            }
        }
    }
}
