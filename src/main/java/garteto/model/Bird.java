package garteto.model;

import org.json.JSONObject;

public class Bird extends ShopEntry {
	private String species;
	private int typeId;
	private int remainingMinutes;

	public Bird(JSONObject jo) {
		super(jo);
		// The species comes from the subcategory key and the type id from specie_id.
		species = jo.optString("subcategory");
		typeId = jo.optInt("specie_id");
		remainingMinutes = jo.optInt("remaining_minutes");
	}

	public String getSpecies() {
		return species;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getRemainingMinutes() {
		return remainingMinutes;
	}
}
