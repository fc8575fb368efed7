/*
 * Keeps the roulette goods inventory as a SparseArray keyed by item id, seeded from the
 * GameDatabase table and replaced by server lists in updateItems. Each change is written back
 * through insertRouletteGood. applyPurchase marks a bonus's items as unsynced and asks the server
 * for the reward, and ItemResponseListener handles the reply. dataLoaded records whether
 * updateItems has run, and finishUpdate uses it to decide whether to recreate the table.
 */
package garteto.reward;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.BirdlandApi;
import garteto.database.GameDatabase;
import garteto.model.Bonus;
import garteto.model.InventoryItem;
import garteto.ui.Paths;

public class InventoryManager
{
    private static InventoryManager instance;
    public boolean dataLoaded;
    public boolean syncPending;
    /**
     * Keyed by InventoryItem.id; updateItems swaps in a whole new array.
     */
    private SparseArray<InventoryItem> items;
    public boolean changed;
    public int version;
    
    private InventoryManager() {
        this.dataLoaded = false;
        this.syncPending = false;
        this.items = null;
        this.changed = false;
        this.version = 0;
        // If the query throws, the error is printed and items stays null, so getItems can then
        // return null.
        try {
            this.items = GameDatabase.getInstance().getAllRouletteGoods();
            if (this.items == null) {
                this.items = new SparseArray<InventoryItem>();
            }
        }
        catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }
    
    public static InventoryManager getInstance() {
        if (InventoryManager.instance == null) {
            InventoryManager.instance = new InventoryManager();
        }
        return InventoryManager.instance;
    }
    
    /**
     * Rebuilds items from the JSON list. For each entry, a stored good with the same id is reused
     * and updated, and otherwise the parsed one is stored; either way its database row is written.
     * Example: list ids 5 and 7, with only 7 stored, give a new row for 5 and the updated stored
     * object for 7. The synched flag is set only after the whole list succeeds. On any exception,
     * items keeps only the entries processed so far and dialog kind 1 is shown.
     */
    public void updateItems(final JSONArray list) {
        try {
            // Set before parsing, so finishUpdate recreates the table even after a failed update.
            this.dataLoaded = true;
            this.items = new SparseArray<InventoryItem>(list.length());
            // Read once before the loop; the scan below is linear, so n list entries checked
            // against m stored goods cost up to n times m comparisons.
            final SparseArray<InventoryItem> allRouletteGoods = GameDatabase.getInstance().getAllRouletteGoods();
            for (int i = 0; i < list.length(); ++i) {
                final InventoryItem inventoryItem = new InventoryItem(list.getJSONObject(i));
                boolean found = false;
                // a stored entry with the same id is updated in place instead of being replaced
                if (allRouletteGoods != null && allRouletteGoods.size() > 0) {
                    for (int j = 0; j < allRouletteGoods.size(); ++j) {
                        final InventoryItem storedItem = allRouletteGoods.get(allRouletteGoods.keyAt(j));
                        if (storedItem.id == inventoryItem.id) {
                            storedItem.updateFrom(inventoryItem);
                            GameDatabase.getInstance().insertRouletteGood(storedItem);
                            this.items.put(inventoryItem.id, storedItem);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    GameDatabase.getInstance().insertRouletteGood(inventoryItem);
                    this.items.put(inventoryItem.id, inventoryItem);
                }
            }
            GamePreferences.getInstance().setRouletteGoodsSynched(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            BirdlandGame.getInstance().currentActivity.runOnUiThread(new ShowToastTask());
        }
    }
    
    public SparseArray<InventoryItem> getItems() {
        return this.items;
    }
    
    public void resetAndSaveItem(final InventoryItem inventoryItem) {
        try {
            inventoryItem.synched = 0;
            GameDatabase.getInstance().insertRouletteGood(inventoryItem);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Looks up each id in the bonus in items and saves it with synched reset to 0 before sending
     * the claim. An id missing from items gives null, which throws inside resetAndSaveItem and is
     * only printed.
     */
    public void applyPurchase(final Bonus bonus) {
        for (int i = 0; i < bonus.items.size(); ++i) {
            this.resetAndSaveItem(this.items.get(bonus.items.get(i).id));
        }
        BirdlandGame.getInstance().activity.showLoading("");
        // The bonus id is sent as a string; ItemResponseListener handles the reply for this bonus.
        BirdlandApi.claimRouletteReward(new StringBuilder(String.valueOf(bonus.bonusId)).toString(), bonus.type, "dir:1,x:55,y:189", true, Paths.size, Paths.animQuality, 0, new ItemResponseListener(bonus));
    }
    
    /**
     * Clears the synched flag, and drops and recreates the table only if updateItems has run on
     * this instance.
     */
    public void finishUpdate() {
        GamePreferences.getInstance().setRouletteGoodsSynched(false);
        if (this.dataLoaded) {
            GameDatabase.getInstance().recreateRouletteGoodsTable();
        }
    }
}
