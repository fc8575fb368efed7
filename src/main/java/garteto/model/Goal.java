/*
 * Holds one goal definition plus the player's progress on it, loaded from server JSON or from a
 * database row. formatText fills a display format string with arguments chosen by goal type and
 * looks up bird, item or species names through ShopManager and UserDataManager. setBitmap may
 * replace the stored image with a shop bird picture: loadShopImage reads it from the download
 * cache and passes it to the UI thread through GoalBitmapTask, which stores it with
 * setBitmapQuietly so the lookup does not start again.
 */
package garteto.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.CageDownloader;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal {
   public long goalId;
   public String title;
   public String description;
   public int value;
   public int count;
   /**
    * Selects the formatText branch and decides whether setBitmap loads a shop image (types 1 and
    * 10 do).
    */
   public int goalType;
   public String imgUrl;
   public int maxLevel;
   public int position;
   public int minLevel;
   public int cage;
   public boolean released;
   public String hint;
   public String statistics;
   public String achievementId;
   public int status;
   public Reward reward;
   public int curCount;
   public int progress;
   private Bitmap bitmap;
   public boolean completed;
   private final int baseTwo;
   private final int baseOne;

   public Goal() {
      this.baseTwo = 2;
      this.baseOne = 1;
      this.status = 0;
      this.curCount = 0;
      this.progress = 0;
      this.completed = false;
   }

   /**
    * The reward field is itself a JSON string and is parsed again into a Reward. goal_id, title,
    * goal_type, reward, released and achievement_id are required and throw JSONException if
    * absent; the other fields fall back to 0 or an empty string.
    */
   public Goal(JSONObject json) throws JSONException {
      this.baseTwo = 2;
      this.baseOne = 1;
      this.status = 0;
      this.curCount = 0;
      this.progress = 0;
      this.completed = false;
      this.goalId = json.getLong("goal_id");
      this.title = json.getString("title");
      this.description = json.optString("description");
      this.value = json.optInt("value");
      this.count = json.optInt("count");
      this.goalType = json.getInt("goal_type");
      this.reward = new Reward(this, new JSONObject(json.getString("reward")));
      this.imgUrl = json.optString("img_url");
      this.maxLevel = json.optInt("max_level");
      this.position = json.optInt("position");
      this.minLevel = json.optInt("min_level");
      this.cage = json.optInt("cage");
      this.hint = json.optString("hint");
      boolean isReleased;
      // In server JSON, released is 1 for a released goal, which is the reverse of the encoding
      // read from a cursor.
      if(json.getInt("released") == 1) {
         isReleased = true;
      } else {
         isReleased = false;
      }

      this.released = isReleased;
      this.statistics = json.optString("statistics");
      this.status = 0;
      this.achievementId = json.getString("achievement_id");
   }

   /**
    * Reads a database row; unlike the JSON form it also restores curCount and status. The reward
    * column holds JSON text, so a malformed value throws JSONException.
    */
   public Goal(Cursor cursor) throws JSONException {
      this.baseTwo = 2;
      this.baseOne = 1;
      this.status = 0;
      this.curCount = 0;
      this.progress = 0;
      this.completed = false;
      // Column names differ from the JSON keys: the id comes from _id and the goal type from type.
      this.goalId = cursor.getLong(cursor.getColumnIndex("_id"));
      this.title = cursor.getString(cursor.getColumnIndex("title"));
      this.description = cursor.getString(cursor.getColumnIndex("description"));
      this.value = cursor.getInt(cursor.getColumnIndex("value"));
      this.count = cursor.getInt(cursor.getColumnIndex("count"));
      this.goalType = cursor.getInt(cursor.getColumnIndex("type"));
      this.reward = new Reward(this, new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
      this.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
      this.maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
      this.position = cursor.getInt(cursor.getColumnIndex("position"));
      this.minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
      this.cage = cursor.getInt(cursor.getColumnIndex("cage"));
      this.hint = cursor.getString(cursor.getColumnIndex("hint"));
      // a stored 0 means released
      boolean isReleased;
      if(cursor.getInt(cursor.getColumnIndex("released")) != 0) {
         isReleased = false;
      } else {
         isReleased = true;
      }

      this.released = isReleased;
      this.statistics = cursor.getString(cursor.getColumnIndex("statistics"));
      this.curCount = cursor.getInt(cursor.getColumnIndex("cur_count"));
      this.status = cursor.getInt(cursor.getColumnIndex("status"));
      this.achievementId = cursor.getString(cursor.getColumnIndex("achievement_id"));
   }

   /**
    * Checks run in order. Types 9 and 27 come first, then any goal whose value is 0 gets count
    * plus the cage if one is set, and only then come the per-type name lookups. For example, type
    * 1 with count 3, value 5 and cage 0 formats with 3 and the name of shop bird "5". Types not
    * listed return null.
    */
   public String formatText(String format) {
      String text;
      if(this.goalType == 9) {
         text = String.format(format, new Object[]{Integer.valueOf(this.value)});
      } else if(this.goalType == 27) {
         String animal;
         // value selects the animal word: 1 gives cat, 2 gives dog, anything else an empty string.
         if(this.value == 1) {
            animal = "cat";
         } else if(this.value == 2) {
            animal = "dog";
         } else {
            animal = "";
         }

         text = String.format(format, new Object[]{Integer.valueOf(this.count), animal});
      } else if(this.value == 0 && this.cage == 0) {
         text = String.format(format, new Object[]{Integer.valueOf(this.count)});
      } else if(this.value == 0 && this.cage != 0) {
         text = String.format(format, new Object[]{Integer.valueOf(this.count), Integer.valueOf(this.cage)});
      } else if(this.goalType == 1) {
         if(this.cage == 0) {
            // The findBird and findItem results are used directly, so a null result would throw
            // NullPointerException here.
            text = String.format(format, new Object[]{Integer.valueOf(this.count), ShopManager.getInstance().findBird(String.valueOf(this.value)).getName()});
         } else {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), ShopManager.getInstance().findBird(String.valueOf(this.value)).getName(), Integer.valueOf(this.cage)});
         }
      } else if(this.goalType == 10) {
         if(this.cage == 0) {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), UserDataManager.getInstance().userData.config.species.get(this.value)});
         } else {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), UserDataManager.getInstance().userData.config.species.get(this.value), Integer.valueOf(this.cage)});
         }
      } else if(this.goalType == 2) {
         if(this.cage == 0) {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), ShopManager.getInstance().findItem(String.valueOf(this.value)).getName()});
         } else {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), ShopManager.getInstance().findItem(String.valueOf(this.value)).getName(), Integer.valueOf(this.cage)});
         }
      } else if(this.goalType == 6) {
         if(this.cage == 0) {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), UserDataManager.getInstance().userData.config.species.get(this.value)});
         } else {
            text = String.format(format, new Object[]{Integer.valueOf(this.count), UserDataManager.getInstance().userData.config.species.get(this.value)});
         }
      } else if(this.goalType == 4) {
         text = String.format(format, new Object[]{Integer.valueOf(this.count), ShopManager.getInstance().findItem(String.valueOf(this.value)).getName()});
      } else {
         text = null;
      }

      return text;
   }

   public Bitmap getBitmap() {
      return this.bitmap;
   }

   /**
    * Stores the given bitmap first. When the shop data is loaded, a type 10 goal then looks up a
    * bird by type id and a type 1 goal by bird id, and that image later replaces this one on the
    * UI thread.
    */
   public void setBitmap(final Bitmap bitmap) {
      this.bitmap = bitmap;
      if(ShopManager.loaded) {
         if(this.goalType == 10) {
            this.loadShopImage(this.value, true);
         } else if(this.goalType == 1) {
            this.loadShopImage(this.value, false);
         }
      }

   }

   /**
    * Searches the shop birds in order for the first match, by getTypeId() when byType is set and
    * otherwise by getId() as an integer. If nothing matches, found stays null and the access below
    * throws inside the try, so the error is printed and the bitmap is left unchanged.
    */
   public void loadShopImage(int id, boolean byType) {
      Bird found = null;
      int index = 0;

      // find the shop bird either by its type id or by its own id
      while(true) {
         if(index < ShopManager.getInstance().birds.size()) {
            Bird bird = (Bird)ShopManager.getInstance().birds.get(index);
            if(byType) {
               if(bird.getTypeId() == id) {
                  found = bird;
                  break;
               }

               ++index;
            } else {
               if(Integer.valueOf(bird.getId()).intValue() == id) {
                  found = bird;
                  break;
               }

               ++index;
            }
         } else {
            break;
         }
      }

      try {
         // The file comes from CageDownloader.getCachedFile under the shop cache folder, named by
         // AppUtils.getShortPath of the image URL. Decoding runs on the calling thread, and only
         // the assignment is posted to the UI thread.
         StringBuilder path = (new StringBuilder()).append("/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/");
         String fileName = AppUtils.getShortPath(found.getImageUrl());
         File file = CageDownloader.getCachedFile(found.getImageUrl(), path.append(fileName).toString(), null);
         Bitmap loaded = BitmapFactory.decodeStream(new FileInputStream(file));
         // GoalBitmapTask calls setBitmapQuietly rather than setBitmap, which would start this
         // lookup again.
         BirdlandGame.getInstance().activity.runOnUiThread(new GoalBitmapTask(this, loaded));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Stores the bitmap without the shop lookup that setBitmap triggers.
    */
   public void setBitmapQuietly(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   /**
    * Copies the definition fields only; goalId, value, count, imgUrl, cage, achievementId, status,
    * curCount, progress, completed and the bitmap keep this goal's values. The reward is shared,
    * not copied, so its goal still refers to other.
    */
   public void copyFrom(Goal other) {
      this.title = other.title;
      this.description = other.description;
      this.goalType = other.goalType;
      this.reward = other.reward;
      this.maxLevel = other.maxLevel;
      this.position = other.position;
      this.minLevel = other.minLevel;
      this.hint = other.hint;
      this.released = other.released;
      this.statistics = other.statistics;
   }
}
