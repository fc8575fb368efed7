/*
 * Describes one collectible item, read from either a database cursor row or a JSON object. The
 * cursor constructor reads every column, including synched. The JSON constructor leaves synched at
 * 0 and treats img_url, price and max_count as optional. copyFrom refreshes the descriptive fields
 * only, so id, count, imageUrl and synched keep their current values.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionItem {
   public int id;
   public String name;
   public String imageUrl;
   public int collectionId;
   public int price;
   public int position;
   public int probability;
   public int count;
   public int maxCount;
   public boolean released;
   /**
    * Not read from either source; both constructors set it to 1.
    */
   public int quantity;
   public boolean locked;
   public int synched;

   /**
    * Each value is looked up by column name, so the cursor must already be positioned on a row.
    */
   public CollectionItem(Cursor cursor) {
      // count and maxCount are overwritten below; quantity and locked keep these starting values.
      this.count = 0;
      this.maxCount = 0;
      this.quantity = 1;
      this.locked = false;
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      this.imageUrl = cursor.getString(cursor.getColumnIndex("img_url"));
      this.collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"));
      this.price = cursor.getInt(cursor.getColumnIndex("price"));
      this.position = cursor.getInt(cursor.getColumnIndex("position"));
      this.probability = cursor.getInt(cursor.getColumnIndex("probability"));
      this.count = cursor.getInt(cursor.getColumnIndex("count"));
      this.maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
      // Any non-zero stored value means released.
      this.released = cursor.getInt(cursor.getColumnIndex("released")) != 0;
      this.synched = cursor.getInt(cursor.getColumnIndex("synched"));
   }

   public CollectionItem(JSONObject d) throws JSONException {
      this.count = 0;
      this.maxCount = 0;
      this.quantity = 1;
      this.locked = false;
      this.id = d.getInt("id");
      this.name = d.getString("name");
      this.imageUrl = d.optString("img_url");
      this.collectionId = d.getInt("collection_id");
      // Without a default, a missing price gives 0.
      this.price = d.optInt("price");
      this.position = d.getInt("position");
      this.probability = d.getInt("probability");
      this.count = d.getInt("count");
      this.maxCount = d.optInt("max_count", 0);
      // Released only when the value is exactly 1, so 2 gives false here, while the cursor
      // constructor would treat 2 as released.
      this.released = !(d.getInt("released") != 1);
   }

   /**
    * Does not touch id, count, imageUrl, quantity, locked or synched.
    */
   public void copyFrom(CollectionItem other) {
      this.name = other.name;
      this.price = other.price;
      this.collectionId = other.collectionId;
      this.position = other.position;
      this.probability = other.probability;
      this.maxCount = other.maxCount;
      this.released = other.released;
   }
}
