package garteto.model;

import android.database.Cursor;

import org.json.JSONObject;

public class InventoryItem {
	public int id;
	public int goodId;
	public String type;
	public int probability;
	public int count;
	/**
	 * synched is read only from the database and slot from neither source.
	 */
	public int synched;
	public int slot;

	public InventoryItem() {
	}

	public InventoryItem(JSONObject jo) {
		id = jo.optInt("id");
		goodId = jo.optInt("good_id");
		type = jo.optString("type");
		probability = jo.optInt("probability");
		count = jo.optInt("count");
	}

	public InventoryItem(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		goodId = cursor.getInt(cursor.getColumnIndex("good_id"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		probability = cursor.getInt(cursor.getColumnIndex("probability"));
		count = cursor.getInt(cursor.getColumnIndex("count"));
		synched = cursor.getInt(cursor.getColumnIndex("synched"));
	}

	/**
	 * Copies every field, slot included.
	 */
	public InventoryItem copy() {
		InventoryItem item = new InventoryItem();
		item.id = id;
		item.goodId = goodId;
		item.type = type;
		item.probability = probability;
		item.count = count;
		item.synched = synched;
		item.slot = slot;
		return item;
	}

	/**
	 * Copies only good, type and odds; id, count, synched and slot stay as they were.
	 */
	public void updateFrom(InventoryItem other) {
		goodId = other.goodId;
		type = other.type;
		probability = other.probability;
	}
}
