package garteto.model;

import android.graphics.Bitmap;

import com.calnoria.android.view.flingview.FlingItem;

import org.json.JSONObject;

/**
 * Base for shop entries built from JSON; missing keys read as empty strings or 0.
 */
public abstract class ShopEntry implements FlingItem {
	protected String id;
	protected String name;
	protected String description;
	protected String imageUrl;
	protected int level;
	protected int coinPrice;
	protected int featherPrice;
	protected int coinReward;
	protected int featherReward;
	protected int sortOrder;
	protected int speed;
	protected int hunger;
	protected boolean isNew;
	protected boolean premium;
	protected boolean purchased;
	protected Bitmap bitmap;

	protected ShopEntry() {
	}

	/**
	 * imageUrl and bitmap are not read from JSON; imageUrl is set only through setImageUrl.
	 */
	protected ShopEntry(JSONObject jo) {
		id = jo.optString("id");
		name = jo.optString("name");
		description = jo.optString("description");
		level = jo.optInt("level");
		// The coin price; getShellPrice returns the same value.
		coinPrice = jo.optInt("price");
		// The feather price; getHeartPrice returns the same value.
		featherPrice = jo.optInt("buy_price_feather");
		coinReward = jo.optInt("coin_reward");
		featherReward = jo.optInt("feather_reward");
		sortOrder = jo.optInt("position");
		speed = jo.optInt("speed");
		hunger = jo.optInt("hunger");
		// Flags are true only for the value 1.
		isNew = jo.optInt("is_new") == 1;
		premium = jo.optInt("premium") == 1;
	}

	public String getLabel() {
		return name;
	}

	public String getId() {
		return id;
	}

	/**
	 * getId and getKey return the same id, as getLabel, getName and getTitle return the same name.
	 */
	public String getKey() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	public String getDetails() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLevel() {
		return level;
	}

	public int getCoinPrice() {
		return coinPrice;
	}

	public int getShellPrice() {
		return coinPrice;
	}

	public int getFeatherPrice() {
		return featherPrice;
	}

	public int getHeartPrice() {
		return featherPrice;
	}

	public int getCoinReward() {
		return coinReward;
	}

	public int getFeatherReward() {
		return featherReward;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getSpeed() {
		return speed;
	}

	public int getHunger() {
		return hunger;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isPremium() {
		return premium;
	}

	/**
	 * Subclasses may widen this; Background also counts an unlock.
	 */
	public boolean isOwned() {
		return purchased;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
