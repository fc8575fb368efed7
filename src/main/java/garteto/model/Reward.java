/*
 * A goal's reward parsed from JSON with capitalised keys; absent numbers become 0 and absent
 * strings become empty.
 */
package garteto.model;

import org.json.JSONObject;

public class Reward {
   public int coin = 0;
   public int feather = 0;
   public int exp = 0;
   public String bird;
   public String item;
   public String unlockBird;
   public String unlockItem;
   JSONObject json;
   final Goal goal;


   public Reward(Goal goal, JSONObject json) {
      this.goal = goal;
      this.coin = json.optInt("Coin");
      this.feather = json.optInt("Feather");
      this.exp = json.optInt("Exp");
      this.bird = json.optString("Bird");
      this.item = json.optString("Item");
      this.unlockBird = json.optString("UnlockBird");
      this.unlockItem = json.optString("UnlockItem");
      this.json = json;
   }

   /**
    * Returns the JSON text the reward was built from, not a form rebuilt from its fields.
    */
   @Override
   public String toString() {
      return this.json.toString();
   }
}
