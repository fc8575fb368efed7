/*
 * Describes a reward tier: a level range, price, release flag, a RewardBundle and, in two of the
 * constructors, a map of collection items. Ids 1 and 2 take their bundle from the configured
 * easter and christmas mission reward lists. The position in that list comes from a saved index in
 * GamePreferences, cut down to the last entry when it runs past the end. Every other id parses its
 * own reward JSON. copyFrom shares, not copies, the reward and item map of the other instance.
 */
package garteto.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.SparseArray;

import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelReward {
   public String name;
   public RewardBundle reward;
   public int price;
   public int id;
   public String imageUrl;
   public int position;
   public int minLevel;
   public int maxLevel;
   public boolean released;
   /**
    * Read from the cursor constructors; the JSON constructor leaves it at 0.
    */
   public int claimedCount;
   public int synched;
   public int unlockedCount;
   public boolean highlighted;
   private Bitmap image;
   /**
    * Keyed by CollectionItem id; it stays null after the single-cursor constructor.
    */
   public SparseArray<CollectionItem> collectionItems;

   public LevelReward() {
      this.claimedCount = 0;
      this.unlockedCount = 0;
      this.highlighted = false;
   }

   public LevelReward(Cursor cursor) throws JSONException {
      this.claimedCount = 0;
      this.unlockedCount = 0;
      this.highlighted = false;
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      int cursorIndex;
      // Example: with 3 easter rewards, a saved index of 5 becomes 2. An empty list makes the
      // index -1, and a negative saved index is not raised.
      if (this.id == 1) {
          cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
      } else if (this.id == 2) {
          cursorIndex = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.christmasMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.christmasMissionRewards.get(cursorIndex);
      } else {
          // The reward column holds JSON text; malformed text throws JSONException.
          this.reward = new RewardBundle(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
      }

      this.imageUrl = cursor.getString(cursor.getColumnIndex("img_url"));
      this.position = cursor.getInt(cursor.getColumnIndex("position"));
      this.minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
      this.maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
      this.price = cursor.getInt(cursor.getColumnIndex("price"));
      this.released = cursor.getInt(cursor.getColumnIndex("released")) != 0;
      this.claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
      this.synched = cursor.getInt(cursor.getColumnIndex("synched"));
   }

   /**
    * Same row parsing as the single-cursor constructor, plus the collection items read from a
    * second cursor.
    */
   public LevelReward(Cursor cursor, Cursor itemsCursor) throws JSONException {
      this.claimedCount = 0;
      this.unlockedCount = 0;
      this.highlighted = false;
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      int cursorIndex;
      if (this.id == 1) {
          cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
      } else if (this.id == 2) {
          cursorIndex = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.christmasMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.christmasMissionRewards.get(cursorIndex);
      } else {
          this.reward = new RewardBundle(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
      }

      this.imageUrl = cursor.getString(cursor.getColumnIndex("img_url"));
      this.position = cursor.getInt(cursor.getColumnIndex("position"));
      this.minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
      this.maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
      this.price = cursor.getInt(cursor.getColumnIndex("price"));
      this.released = cursor.getInt(cursor.getColumnIndex("released")) != 0;
      this.claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
      this.synched = cursor.getInt(cursor.getColumnIndex("synched"));
      // The item cursor's row count is used as the starting capacity.
      this.collectionItems = new SparseArray(itemsCursor.getCount());
      // moveToFirst returns false on an empty cursor, leaving the map empty.
      if (itemsCursor.moveToFirst()) {
         while(!itemsCursor.isAfterLast()) {
            // Items are keyed by their "_id" column, the same column CollectionItem reads as its
            // id.
            this.collectionItems.put(itemsCursor.getInt(itemsCursor.getColumnIndex("_id")), new CollectionItem(itemsCursor));
            itemsCursor.moveToNext();
         }
      }

      // The constructor closes the items cursor itself, so the caller must not use it afterwards.
      itemsCursor.close();
   }

   public LevelReward(JSONObject d) throws JSONException {
      this.claimedCount = 0;
      this.unlockedCount = 0;
      this.highlighted = false;
      this.id = d.getInt("id");
      this.name = d.getString("name");
      int cursorIndex;
      if (this.id == 1) {
          cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
      } else if (this.id == 2) {
          cursorIndex = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
          if (cursorIndex >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size()) {
              cursorIndex = UserDataManager.getInstance().userData.config.christmasMissionRewards.size() - 1;
          }

          this.reward = UserDataManager.getInstance().userData.config.christmasMissionRewards.get(cursorIndex);
      } else {
          // The reward is stored as a string containing JSON, so it is parsed a second time here.
          this.reward = new RewardBundle(new JSONObject(d.getString("reward")));
      }

      this.imageUrl = d.optString("img_url");
      this.position = d.optInt("position");
      this.minLevel = d.getInt("min_level");
      this.maxLevel = d.getInt("max_level");
      this.price = d.optInt("price", 0);
      // Released only when the value is exactly 1.
      this.released = d.getInt("released") == 1;
      // The items value is also a JSON array stored as a string.
      JSONArray items = new JSONArray(d.getString("items"));
      this.collectionItems = new SparseArray(items.length());

      for(int i = 0; i < items.length(); ++i) {
         CollectionItem item = new CollectionItem((JSONObject)items.get(i));
         // A repeated id replaces the earlier item under that key.
         this.collectionItems.put(item.id, item);
      }

   }

   public Bitmap getImage() {
      return this.image;
   }

   /**
    * Shares the other instance's reward and collectionItems objects, so later changes to them
    * affect both. Leaves id, imageUrl, claimedCount, unlockedCount and synched untouched.
    */
   public void copyFrom(LevelReward other) {
      this.name = other.name;
      this.reward = other.reward;
      this.price = other.price;
      this.position = other.position;
      this.minLevel = other.minLevel;
      this.maxLevel = other.maxLevel;
      this.collectionItems = other.collectionItems;
      this.released = other.released;
   }
}
