package garteto.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

public class AdData {
	public int id;
	public String productId;
	public String rewardType;
	public int rewardAmount;
	public int weight;
	public int maxShows;
	public String url;
	public String packageName;
	public String iconUrl;
	public String imageUrl;
	private Bitmap bitmap;

	public AdData(JSONObject jo) {
		id = jo.optInt("id");
		productId = jo.optString("product_id");
		// Missing reward_type reads as none and missing weight as 1; other missing numbers read as
		// 0 and strings as empty.
		rewardType = jo.optString("reward_type", "none");
		rewardAmount = jo.optInt("reward_value");
		weight = jo.optInt("weight", 1);
		maxShows = jo.optInt("max_shows");
		url = jo.optString("url");
		packageName = jo.optString("package_name");
		iconUrl = jo.optString("icon_url");
		imageUrl = jo.optString("image_url");
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
