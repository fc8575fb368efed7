/*
 * Represents one cage or garden. The constructor picks a full load when the JSON has a "parrots"
 * array and a summary load otherwise. A full load fills items and birds, sets loaded and starts a
 * per-second item cooldown timer. A summary load stores only counts and ids. The loaded flag then
 * decides whether bird counts and additions use the parrots list or the plain cageParrotCount
 * number. The query methods scan parrots or items one entry at a time.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.HashMap;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.GameLog;

import garteto.animation.DraggableActor;
import garteto.data.GameStage;
import garteto.ui.Paths;
import garteto.ui.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cage {
   public ArrayList<Bird2> parrots = new ArrayList();
   public ArrayList<garteto.model.CageItem> items = new ArrayList();
   public boolean fromEmbed = false;
   public HashMap<String, ItemAsset> itemPaths = new HashMap();
   public ArrayList<String> extraPaths = new ArrayList();
   public boolean loaded = false;
   /**
    * Bird count from a summary load; only read or changed while loaded is false.
    */
   private int cageParrotCount = 0;
   public int index;
   public int screenWidth;
   public int screenHeight;
   public String theme;
   public int maxParrots = 0;
   public final int baseValue = 0;
   public final int defaultValue = 1;
   public boolean resLoaded = false;
   public String cageId;
   public String name;
   public String userId;
   public String note;
   public String cageType = "cage";
   public boolean isGarden = false;
   public boolean dirty;
   public boolean chestMoneyUsed;
   public String themeFile;
   public boolean themeEmbedded;
   /**
    * Created and registered by initScene; its listener counts down each item's claimTime.
    */
   private Timer cooldownTimer;

   public Cage() {
   }

   public Cage(JSONObject d, int index) {
      // the index is needed by loadFull for the default room name
      this.index = index;
      // The presence of a parrots array marks a full record.
      if (d.has("parrots")) {
         this.loadFull(d);
      } else {
         this.loadSummary(d);
      }
   }

   /**
    * loaded is set before parsing starts, so a JSONException partway through still leaves loaded
    * true with whatever was parsed so far; the exception is logged, not rethrown.
    */
   public void loadFull(JSONObject d) {
      try {
         this.loaded = true;
         this.theme = d.getString("current_theme");
         this.maxParrots = d.getInt("max_parrot");
         // A missing cageChestMoneyIsUsed defaults to 1, so it counts as used.
         this.chestMoneyUsed = d.optInt("cageChestMoneyIsUsed", 1) == 1;
         this.fromEmbed = d.optInt("from_embed", 0) == 1;
         this.dirty = d.getInt("dirty") != 0;
         this.userId = d.getString("user_id");
         this.cageId = d.getString("user_cage_id");
         this.screenWidth = d.getInt("screen_width");
         this.screenHeight = d.getInt("screen_height");
         this.cageType = d.getString("type");
         this.isGarden = this.cageType.equals("garden");
         this.name = d.optString("name", "");
         // An empty name becomes "Garden" for gardens, otherwise "Room " plus the index plus one,
         // so index 0 gives "Room 1".
         if (this.name.equals("")) {
            if (this.isGarden) {
               this.name = "Garden";
            } else {
               this.name = "Room " + (this.index + 1);
            }
         }

         // A literal "null" name gets the same default as an empty one.
         if (this.name.equals("null")) {
            if (this.isGarden) {
               this.name = "Garden";
            } else {
               this.name = "Room " + (this.index + 1);
            }
         }

         int eggKey = Paths.keys[1];
         int teenKey = Paths.keys[0];
         JSONArray itemsJson = d.getJSONArray("items");

         CageItem item;
         for(int itemIndex = 0; itemIndex < itemsJson.length(); ++itemIndex) {
            JSONObject itemJson = (JSONObject)itemsJson.get(itemIndex);
            item = new CageItem(itemJson);
            item.posX *= 1.0F;
            item.posY *= 1.0F;
            this.items.add(item);
         }

         JSONArray parrotsJson = d.getJSONArray("parrots");

         for(int parrotIndex = 0; parrotIndex < parrotsJson.length(); ++parrotIndex) {
            JSONObject parrotJson = (JSONObject)parrotsJson.get(parrotIndex);
            Bird2 bird = new Bird2(parrotJson);
            this.parrots.add(bird);
         }

         // Runs after items are parsed, so the first timer tick already sees the full item list.
         this.initScene();
      } catch (JSONException e) {
         GameLog.logErrorWithException("error in parsing cage json", e);
      }

   }

   /**
    * Missing max_parrot defaults to 6 and missing cage_parrot_counts to 0; loaded stays false, so
    * getBirdCount and addBird use the stored count.
    */
   public void loadSummary(JSONObject d) {
      try {
         this.maxParrots = d.optInt("max_parrot", 6);
         this.cageParrotCount = d.optInt("cage_parrot_counts", 0);
         this.cageId = d.getString("user_cage_id");
         this.cageType = d.getString("type");
         this.isGarden = this.cageType.equals("garden");
      } catch (Exception e) {
         GameLog.logErrorWithException("error in parsing cage json", e);
      }

   }

   /**
    * Returns a new list of birds whose colors string equals the id exactly; it is empty when none
    * match.
    */
   public ArrayList<Bird2> getBirdsByColor(String id) {
      ArrayList birds = new ArrayList();

      for(int i = 0; i < this.parrots.size(); ++i) {
         if(this.parrots.get(i).colors.equals(id)) {
            birds.add(this.parrots.get(i));
         }
      }

      return birds;
   }

   /**
    * Scans the shared GameStage item actors, not this cage's items, and returns the first whose
    * data has food set, or null.
    */
   public DraggableActor findSelectedDecor() {
      ArrayList stageItems = GameStage.instance.items;

      for(int i = 0; i < stageItems.size(); ++i) {
         if(((DraggableActor)stageItems.get(i)).data.food) {
            return (DraggableActor)stageItems.get(i);
         }
      }

      return null;
   }

   /**
    * Counts birds whose parrotId equals the given id.
    */
   public int countBirdsByName(String id) {
      int count = 0;

      for(int i = 0; i < this.parrots.size(); ++i) {
         if(this.parrots.get(i).parrotId.equals(id)) {
            ++count;
         }
      }

      return count;
   }

   public int getBirdCount() {
      return this.loaded?this.parrots.size():this.cageParrotCount;
   }

   /**
    * When not fully loaded, only the count goes up and the bird object itself is not kept.
    */
   public void addBird(Bird2 bird) {
      if(this.loaded) {
         this.parrots.add(bird);
      } else {
         ++this.cageParrotCount;
      }

   }

   /**
    * Ignored unless the cage is fully loaded.
    */
   public void addItem(garteto.model.CageItem item) {
      if(this.loaded) {
         this.items.add(item);
      }

   }

   /**
    * Returns 0 when males outnumber females, 1 when females outnumber males, and -1 on a tie,
    * which includes an empty cage; any gender other than 1 counts as female. Example: 2 males and
    * 1 female give 0.
    */
   public int getMajorityGender() {
      int male = 0;
      int female = 0;

      for(int i = 0; i < this.parrots.size(); ++i) {
         if(this.parrots.get(i).gender == 1) {
            ++male;
         } else {
            ++female;
         }
      }

      return male > female?0:(female > male?1:-1);
   }

   /**
    * Counts distinct colors and species pairs by checking each bird against those already kept.
    * Example: birds (red, 1), (red, 1), (blue, 1) give 2.
    */
   public int countUniqueBirds() {
      ArrayList unique = new ArrayList();
      int count = 0;

      for(int i = 0; i < this.parrots.size(); ++i) {
         Bird2 bird = this.parrots.get(i);
         boolean add = true;

         for(int j = 0; j < unique.size(); ++j) {
            Bird2 u = (Bird2)unique.get(j);
            if(u.colors.equals(bird.colors) && u.species.equals(bird.species)) {
               add = false;
               break;
            }
         }

         if(add) {
            ++count;
            unique.add(bird);
         }
      }

      return count;
   }

   /**
    * Species is stored as text and parsed here; a non-numeric species throws
    * NumberFormatException.
    */
   public int countBirdsBySpecies(int species) {
      int count = 0;
      if(this.parrots != null) {
         for(int i = 0; i < this.parrots.size(); ++i) {
            if(Integer.parseInt(this.parrots.get(i).species) == species) {
               ++count;
            }
         }
      }

      return count;
   }

   /**
    * Each itemId is parsed as an integer; a non-numeric id throws NumberFormatException.
    */
   public int countItemsOfType(int id) {
      int count = 0;
      if(this.items != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            if(Integer.parseInt(this.items.get(i).itemId) == id) {
               ++count;
            }
         }
      }

      return count;
   }

   public int getItemCount() {
      return this.items != null?this.items.size():0;
   }

   /**
    * Each call creates and registers a new timer with the game's updateables.
    */
   public void initScene() {
      this.cooldownTimer = new Timer(1.0F, true, true, new CageItemCooldownListener(this));
      BirdlandGame.getInstance().addUpdateable(this.cooldownTimer);
   }

   @Override
   public String toString() {
      StringBuilder temp = new StringBuilder();
      temp.append(" isResLoaded: ").append(this.resLoaded).append(" isLoaded: ").append(this.loaded).append(" itemsPaths: ").append(this.itemPaths.toString()).append(" birdDataListcount: ").append(this.parrots.size()).append(" itemDataList: ").append(this.items.size()).append(" userCageId").append(this.cageId);
      return temp.toString();
   }
}
