package garteto.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bonus {
	public int bonusId;
	public int id;
	public String type;
	public ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();

	/**
	 * id and items are required and throw JSONException when absent; good_id and type default to 0
	 * and empty.
	 */
	public Bonus(JSONObject jo) throws JSONException {
		bonusId = jo.getInt("id");
		id = jo.optInt("good_id");
		type = jo.optString("type");
		JSONArray ja = jo.getJSONArray("items");
		for (int i = 0; i < ja.length(); ++i)
			items.add(new InventoryItem(ja.getJSONObject(i)));
	}
}
