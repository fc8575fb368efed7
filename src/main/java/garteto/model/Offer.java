/*
 * Builds a time-limited offer and its OfferReward from a JSON object. Only the reward object is
 * required; every other field defaults to 0 or an empty string.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Offer {
   public int offerId;
   public int userOfferId;
   public long endDate;
   public long remainingSeconds;
   public String name;
   public String description;
   public OfferReward reward;
   public Offer(JSONObject json) throws JSONException
   {
      this.offerId = json.optInt("offer_id");
      this.userOfferId = json.optInt("user_offer_id");
      this.name = json.optString("name");
      this.description = json.optString("description");
      this.endDate = json.optLong("end_date");
      // endDate is compared with the current time in seconds once, at construction, so the value
      // does not count down and is negative for an expired offer. With end_date 1000 seconds after
      // now, it is 1000.
      this.remainingSeconds = this.endDate - System.currentTimeMillis() / 1000L;
      JSONObject rewardJson = json.getJSONObject("reward");
      OfferReward offerReward = new OfferReward();
      offerReward.rewardId = rewardJson.optInt("reward_id");
      offerReward.sku = rewardJson.optString("sku");
      offerReward.price = rewardJson.optString("price");
      offerReward.discountPrice = rewardJson.optString("discount_price");
      offerReward.coinAmount = rewardJson.optInt("coin_amount");
      offerReward.featherAmount = rewardJson.optInt("feather_amount");
      offerReward.creatureId = rewardJson.optString("creature_id");
      offerReward.currency = rewardJson.optString("currency");
      this.reward = offerReward;
   }
}
