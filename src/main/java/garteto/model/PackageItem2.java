package garteto.model;

public class PackageItem2 {
	public int id;
	public String type;
	private String title;
	private String details;
	private int price;
	private boolean paidWithHearts;

	public PackageItem2(int id, String type) {
		this.id = id;
		this.type = type;
	}

	/**
	 * Returns the int id as a decimal string.
	 */
	public String getId() {
		return String.valueOf(id);
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public boolean isPaidWithHearts() {
		return paidWithHearts;
	}

	public void setPaidWithHearts(boolean paidWithHearts) {
		this.paidWithHearts = paidWithHearts;
	}

	/**
	 * Coins whenever the price is not paid in hearts.
	 */
	public boolean isCoinPrice() {
		return !paidWithHearts;
	}

	public String getImageUrl() {
		// bird and theme have their own folders and every other type uses items; bird 12 ends in
		// birds/12.png. type must not be null.
		return "http://static.assets.example/apps/shop/" + (type.equals("bird") ? "birds/" : type.equals("theme") ? "backgrounds/" : "items/") + id + ".png";
	}
}
