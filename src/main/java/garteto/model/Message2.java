/*
 * A named message read from JSON or from a database row; its text comes from the message key or
 * column.
 */
package garteto.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
   public int id;
   public String name;
   public String text;


   public Message2() {}

   public Message2(JSONObject json) throws JSONException {
      this.id = json.getInt("id");
      this.name = json.getString("name");
      this.text = json.getString("message");
   }

   public Message2(Cursor cursor) {
      this.id = cursor.getInt(cursor.getColumnIndex("_id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      this.text = cursor.getString(cursor.getColumnIndex("message"));
   }

   /**
    * Copies name and text only and keeps this message's id.
    */
   public void copyFrom(Message2 other) {
      this.name = other.name;
      this.text = other.text;
   }
}
