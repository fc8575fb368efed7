package garteto.model;

/**
 * Plain holder; the prices are kept as text.
 */
public class OfferReward {
	public int rewardId;
	public String sku;
	public String price;
	public String discountPrice;
	public int coinAmount;
	public int featherAmount;
	public String creatureId;
	public String currency;
}
