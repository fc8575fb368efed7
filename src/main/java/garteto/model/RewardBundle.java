/*
 * Reads the parts of a reward from a JSON object with capitalised keys. Missing numbers become 0
 * and missing strings become empty. The source object is kept, and toString prints it, so later
 * changes to the fields do not show in that output.
 */
package garteto.model;

import org.json.JSONObject;

public class RewardBundle {
   public int coins = 0;
   public int exp = 0;
   public String bird;
   public String unlockBird;
   public String item;
   public String unlockItem;
   public String theme;
   /**
    * Kept only so toString can print the data exactly as it was received.
    */
   JSONObject json;

   public RewardBundle(JSONObject data) {
      this.coins = data.optInt("Coin");
      this.exp = data.optInt("Exp");
      this.bird = data.optString("Bird", "");
      this.item = data.optString("Item", "");
      this.theme = data.optString("Theme", "");
      this.unlockBird = data.optString("UnlockBird", "");
      this.unlockItem = data.optString("UnlockItem", "");
      this.json = data;
   }

   @Override
   public String toString() {
      return this.json.toString();
   }
}
