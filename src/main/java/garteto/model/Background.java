package garteto.model;

import org.json.JSONObject;

public class Background extends ShopEntry {
	private String category;
	private String infoText;
	private boolean promoted;
	private boolean locked;
	private boolean upgrade;
	private boolean unlocked;
	private boolean hasTheme;

	/**
	 * Leaves every field unset, for building an entry through setId and the setters.
	 */
	public Background() {
	}

	public Background(JSONObject jo) {
		super(jo);
		category = jo.optString("category");
		infoText = jo.optString("info_text");
		// Flags are true only for the value 1; absent or any other number reads as false.
		promoted = jo.optInt("promoted") == 1;
		locked = jo.optInt("locked") == 1;
		upgrade = jo.optInt("requires_upgrade") == 1;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getInfoText() {
		return infoText;
	}

	public boolean isPromoted() {
		return promoted;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean requiresUpgrade() {
		return upgrade;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	@Override
	public boolean isOwned() {
		// Either a purchase or an unlock counts as owned.
		return purchased || unlocked;
	}

	public boolean hasTheme() {
		return hasTheme;
	}

	public void setHasTheme(boolean hasTheme) {
		this.hasTheme = hasTheme;
	}

	public void setId(String id) {
		this.id = id;
	}
}
