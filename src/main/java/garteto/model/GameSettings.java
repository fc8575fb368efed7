package garteto.model;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player state parsed from one JSON object; clear empties the lists but leaves coins, level and
 * other scalar fields.
 */
public class GameSettings {
	public String userId;
	public String socialinId;
	public String userName;
	public int coins;
	public int feathers;
	public int experience;
	public int level;
	public GameConfig config;
	public ArrayList<Cage> cages = new ArrayList<Cage>();
	public ArrayList<Cage> extraCages = new ArrayList<Cage>();
	public boolean usingExtraCages;
	public int selectedCageIndex;
	public Bird2 selectedParrot = new Bird2();
	public ArrayList<UserProfile> users = new ArrayList<UserProfile>();
	public UserProfile currentProfile;
	public Array<Offer> offers = new Array<Offer>();
	public SparseArray<ArrayList<Gift>> gifts = new SparseArray<ArrayList<Gift>>();
	public long[] claimedGoalIds;
	public int[] adIds;
	public int crossBreedCountLeft;
	public long crossBreedTimeLeft;
	public ArrayList<BirdLineage> crossBreedLog;
	public SparseArray<ArrayList<CooldownItem>> cooldowns = new SparseArray<ArrayList<CooldownItem>>();
	public String currentTheme;
	public String referralCode;
	public boolean hasName;
	public boolean firstRun;
	public boolean rewardPending;
	public float countdown;
	public boolean cageHintShown;
	public boolean cageHintSkipped;
	public boolean goalHintShown;
	public boolean fishGuardShown;
	public boolean giftGranted;
	public boolean needsCageRefresh;
	public boolean pendingCageLoad;
	public boolean pendingSync;
	public int gardenStage;
	public boolean gardenBlocked;
	public DailyBonus dailyBonus = new DailyBonus();
	public BonePack bonePack = new BonePack();

	// the bones it costs to open a gift before its time
	public static class BonePack {
		public int price;
	}

	public static class DailyBonus {
		public boolean active;
		public int amount;
	}

	/**
	 * user_id, money, feather, experience, level, config and cages are required and throw
	 * JSONException when absent; everything else may be missing.
	 */
	public GameSettings(JSONObject jo) throws JSONException {
		userId = jo.getString("user_id");
		userName = jo.optString("name");
		coins = jo.getInt("money");
		feathers = jo.getInt("feather");
		experience = jo.getInt("experience");
		level = jo.getInt("level");
		config = new GameConfig(jo.getJSONObject("config"));
		currentTheme = jo.optString("current_theme");
		referralCode = jo.optString("referral_code");
		// has_name defaults to 1, so a missing key counts as named.
		hasName = jo.optInt("has_name", 1) == 1;
		crossBreedCountLeft = jo.optInt("cross_breed_count_left");
		crossBreedTimeLeft = jo.optLong("cross_breed_time_left");
		bonePack.price = jo.optInt("open_gift_price");
		JSONObject bonus = jo.optJSONObject("daily_bonus");
		if (bonus != null) {
			dailyBonus.active = bonus.optInt("active") == 1;
			dailyBonus.amount = bonus.optInt("amount");
		}
		JSONArray ja = jo.getJSONArray("cages");
		for (int i = 0; i < ja.length(); ++i) {
			JSONObject cjo = ja.getJSONObject(i);
			// Every cage needs a type; garden cages go to extraCages, and each cage gets its index
			// within its own list.
			if (cjo.getString("type").equals("garden"))
				extraCages.add(new Cage(cjo, extraCages.size()));
			else
				cages.add(new Cage(cjo, cages.size()));
		}
		// Throws IndexOutOfBoundsException when there are no cages, or when all of them are
		// gardens.
		firstRun = cages.get(0).chestMoneyUsed; // the start cage's chest, which GameScreen.show hands on
		ja = jo.optJSONArray("neighbors");
		for (int i = 0; ja != null && i < ja.length(); ++i)
			users.add(new UserProfile(ja.getJSONObject(i)));
		// Sorted once here; users added later are not re-sorted.
		Collections.sort(users, new TimeDescendingComparator(this));
		ja = jo.optJSONArray("offers");
		for (int i = 0; ja != null && i < ja.length(); ++i)
			offers.add(new Offer(ja.getJSONObject(i)));
		ja = jo.optJSONArray("gifts");
		for (int i = 0; ja != null && i < ja.length(); ++i) {
			// Gifts are grouped by user_item_id; gifts without one are grouped under 0.
			int itemId = ja.getJSONObject(i).optInt("user_item_id");
			if (gifts.get(itemId) == null)
				gifts.put(itemId, new ArrayList<Gift>());
			gifts.get(itemId).add(new Gift(ja.getJSONObject(i)));
		}
		ja = jo.optJSONArray("claimed_goals");
		// An absent array gives an empty array here, never null.
		claimedGoalIds = new long[ja == null ? 0 : ja.length()];
		for (int i = 0; i < claimedGoalIds.length; ++i)
			claimedGoalIds[i] = ja.getLong(i);
		ja = jo.optJSONArray("ad_ids");
		adIds = new int[ja == null ? 0 : ja.length()];
		for (int i = 0; i < adIds.length; ++i)
			adIds[i] = ja.getInt(i);
		ja = jo.optJSONArray("cross_breed_log");
		// crossBreedLog stays null when the array is absent or empty.
		for (int i = 0; ja != null && i < ja.length(); ++i) {
			if (crossBreedLog == null)
				crossBreedLog = new ArrayList<BirdLineage>();
			crossBreedLog.add(new BirdLineage(ja.getJSONObject(i)));
		}
	}

	public void levelUp() {
		// levelingTable[level] is the experience needed to leave that level, and the level stops
		// at the last index. With table {0,10,30}, level 0 and 25 XP: 25>=0 gives 1, 25>=10 gives
		// 2, then the cap stops it. The level never drops.
		while (level < config.levelingTable.length - 1 && experience >= config.levelingTable[level])
			level++;
	}

	/**
	 * Main cages are searched before garden cages, so a duplicate id resolves to the main one;
	 * with no match the selection is unchanged and null is returned.
	 */
	public Cage selectCage(String cageId) {
		for (int i = 0; i < cages.size(); i++) {
			if (cages.get(i).cageId.equals(cageId)) {
				selectedCageIndex = i;
				usingExtraCages = false;
				return cages.get(i);
			}
		}
		for (int i = 0; i < extraCages.size(); i++) {
			if (extraCages.get(i).cageId.equals(cageId)) {
				selectedCageIndex = i;
				usingExtraCages = true;
				return extraCages.get(i);
			}
		}
		return null;
	}

	public Cage getCageById(String cageId) {
		for (int i = 0; i < cages.size(); i++) {
			if (cages.get(i).cageId.equals(cageId))
				return cages.get(i);
		}
		for (int i = 0; i < extraCages.size(); i++) {
			if (extraCages.get(i).cageId.equals(cageId))
				return extraCages.get(i);
		}
		return null;
	}

	public Offer findOfferByName(String name) {
		for (int i = 0; i < offers.size; i++) {
			Offer offer = offers.get(i);
			// Matches the offer name or its reward sku; name and each offer's reward must not be
			// null.
			if (name.equals(offer.name) || name.equals(offer.reward.sku))
				return offer;
		}
		return null;
	}

	public UserProfile findUser(String uid) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).uid.equals(uid))
				return users.get(i);
		}
		return null;
	}

	public void resetSelection() {
		currentProfile = null;
	}

	public void clear() {
		cages.clear();
		extraCages.clear();
		users.clear();
		offers.clear();
		gifts.clear();
		cooldowns.clear();
		crossBreedLog = null;
		currentProfile = null;
		selectedCageIndex = 0;
		usingExtraCages = false;
	}
}
