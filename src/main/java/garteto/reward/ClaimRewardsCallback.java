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
    private final ArrayList claimedCollections;
    private final ArrayList changedItems;
    private final ArrayList claimedGoals;
    private final ArrayList rouletteGoods;
    final UserDataManager owner;

    ClaimRewardsCallback(final UserDataManager manager, final ArrayList list, final ArrayList list2, final ArrayList list3, final ArrayList list4) {
        super();
        this.owner = manager;
        this.claimedCollections = list;
        this.changedItems = list2;
        this.claimedGoals = list3;
        this.rouletteGoods = list4;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        if (this.claimedCollections != null && this.claimedCollections.size() > 0 && response.optInt("collections") == 1) {
            for (int i = 0; i < this.claimedCollections.size(); ++i) {
                final LevelReward r = (LevelReward)this.claimedCollections.get(i);
                SinLog.logDebug("claimed collection id: " + r.id);
                r.synched = 1;
                r.claimedCount = 0;
                GameDatabase.getInstance().insertCollection(r);
            }
        }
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
                goal.progress = 1;
                GameDatabase.getInstance().insertGoal(goal);
            }
        }
        if (this.rouletteGoods != null && this.rouletteGoods.size() > 0 && response.optInt("roulette_goods") == 1) {
            for (int i = 0; i < this.rouletteGoods.size(); ++i) {
                final InventoryItem item2 = (InventoryItem)this.rouletteGoods.get(i);
                SinLog.logDebug("changed collection item id: " + item2.id);
                item2.synched = 1;
                GameDatabase.getInstance().insertRouletteGood(item2);
            }
        }
    }
}
