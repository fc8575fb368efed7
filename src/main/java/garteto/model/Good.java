/*
 * Pairs a row id with a type string and a good id. It can be built from values, from JSON (id,
 * type and good_id are all required) or from a cursor row, where the id comes from the "_id"
 * column.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class Good {
   public String type;
   public int id;
   public int goodId;

   public Good() {
   }

   public Good(String type, int id, int goodId) {
      this.type = type;
      this.id = id;
      this.goodId = goodId;
   }

   public Good(JSONObject d) throws JSONException {
      this.id = d.getInt("id");
      this.type = d.getString("type");
      this.goodId = d.getInt("good_id");
   }

   public Good(Cursor cursor) {
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.type = cursor.getString(cursor.getColumnIndex("type"));
      this.goodId = cursor.getInt(cursor.getColumnIndex("good_id"));
   }
}
