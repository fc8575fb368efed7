/*
 * Turns a game configuration JSON object into public fields that other code reads directly. The
 * constructor first assigns fallbacks, then reads required keys with get* calls, which throw
 * JSONException and abort construction, and optional keys with opt* calls. Nested arrays become
 * CageSlot, Elixir, Bonus, RewardBundle and PackageItem2 objects or plain int tables. The static
 * fields giftBoxId and enablePackageDialog are written by each construction, so the most recently
 * built config sets them for every instance. findAvailableCage joins the parsed cage slots with
 * the current user's cage count and level from UserDataManager.
 */
package garteto.model;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.reward.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {
    /**
     * Cage slot definitions in JSON order; each slot's index equals its position here, and gardens
     * are numbered separately from 0.
     */
    public ArrayList<CageSlot> cages;
    public ArrayList<CageSlot> gardens;
    public ArrayList<Elixir> elixirs;
    public ArrayList<String> walkBirdSpecies;
    public String[] coinSkus;
    public String[] featherSkus;
    public boolean sendHandledErrors;
    public boolean showTutorial;
    /**
     * One int per entry of the required "leveling" array, in the same order; no length or ordering
     * is checked.
     */
    public int[] levelingTable;
    public int chestExp;
    public int chestMoney;
    public int happyExp;
    public int happyMoney;
    public int hungerExp;
    public int hungerMoney;
    public int cleanCageExp;
    public int cleanCageMoneyBonus;
    public int cleanGardenExp;
    public int breedingExp;
    public float happySpeed;
    public float hungerSpeed;
    public int inviteBonus;
    public int friendChestExp;
    public int friendChestMoney;
    public int friendHappyExp;
    public int friendHappyMoney;
    public int friendFeederFillExp;
    public float friendFeederMoney;
    public boolean showFishDialog;
    public String fishUrl;
    public String privacyPolicyUrl;
    public int instantGrowFeather;
    public boolean clearLocalCache;
    public int feederFillExp;
    public float feederMoney;
    public int buyParrotExp;
    public int buyItemExp;
    public int cleanCageMoney;
    public int crossBreedingExp;
    public int crossBreedingPrice;
    public int easterClaimFeather;
    public int easterGiftCoin;
    public int easterGiftFeather;
    public int freeCrossBreedingCount;
    public int itemsDataVersion;
    public int discountBadgeValue;
    public int oysterClaimFeather;
    public int oysterProduceTime;
    public boolean enableNewTab;
    public boolean allowSharing;
    public int enableCrossBreeding;
    public boolean enableGifts;
    public boolean enableHalloween;
    public boolean enableEaster;
    public boolean enableChristmas;
    public String amazonRewardType;
    public int amazonRewardValue;
    public boolean showInAppShopping;
    public String amazonSearchKeyword;
    public String amazonSearchCategory;
    public int amazonListItemsForming;
    public String[] amazonItemIds;
    public int amazonSearchSortType;

    //gift config
    public static int giftBoxId;
    public int halloweenCandyDelay;
    public int easterEggDelay;
    public int christmasToyDelay;
    public int[] halloweenCandiesProbabilities;
    public int[] easterEggsProbabilities;
    public int[] christmasToysProbabilities;
    //roulette
    public int[] rouletteStaffs;
    public int rouletteFreeSpins;
    public int rouletteSpinFeather;
    public ArrayList<Bonus> rouletteCombinations;
    /**
     * Keyed by the names of the "specie" object parsed as ints, each mapped to that key's string
     * value.
     */
    public SparseArray<String> species;
    public boolean sendNotifications;

    public boolean showAds;
    public int alarmRepeatInterval;
    public boolean showBanner;
    public boolean showCollections;
    public int showUpdateDialog;
    public int updateVersion;
    public String updateDialogUrl;
    public String updateDialogText;
    public int goalListVersion = 0;
    public boolean showRoulette;
    public boolean setNotificationAlarm;
    public boolean showDiscountOnCoinPackage;
    public boolean showDiscountOnFeatherPackage;
    public boolean showDiscountBadge;
    /**
     * Each row holds three ints from one "payment_packages" entry with the first two swapped;
     * stays null when its key is absent, and featherPackages follows the same rule.
     */
    public int[][] coinPackages;
    public int[][] featherPackages;
    public int[] easterBirds;
    public int[] easterItems;
    public String newItemsTabName;
    public boolean showNewgameAnimatedPlayButton;
    public String newgameAnimatedPlayButtonAction;
    public String newgameAnimatedPlayButtonPack;
    public String newgameAnimatedPlayButtonIcon;
    public String newgameAnimatedPlayButtonPackage;
    public boolean showNewgamePlayButton;
    public String newgamePlayButtonAction;
    public String newgameTitle;
    public int collectionsVersion;
    public int shopItemsVersion;
    public int fishUnlockFeather;
    public int itemUnlockFeather;
    public int themeUnlockFeather;
    public int paypalApiKey;
    public boolean showPromo;
    /**
     * Indexes 0 to 3 hold the birds, items, coin and feather values; length is at least 4 and
     * grows with the key count of "gifts_probability", with extra slots left 0.
     */
    public int giftsProbability[];
    public int easterGiftDelayForFriend;
    public int unusedCounter;
    public int goalLimit;
    public boolean showGoals;
    public ArrayList<PackageItem2> packageItems;
    public ArrayList<RewardBundle> easterMissionRewards;
    public ArrayList<RewardBundle> christmasMissionRewards;
    public String packageBackground;
	public int unusedFlagCount;
	public boolean autoShowAd;
	public String storeUrl;
	public boolean showFbConnect;
	public boolean showRateDialog;
	public boolean showCageNumberHint;
	public boolean showGoalHint;
	public boolean showFishGuardHint;
	public boolean tapjoyEnabled;
	public boolean googlePlusEnabled;
	public boolean offersEnabled;
	public boolean breedingEnabled;
	public float defaultCountdown;
	public int defaultImgQuality;
	public float hungerHours;
	public float waterHours;
	public int maxBirds;
	public int maxBirdTypes;
	public int cooldownMinutes;
	public int balloonCoins;
	public int balloonFeathers;
	public int feedFeatherCost;
	public int playFeatherCost;
    
	/**
	 * Returns the first slot after slot 0 that the user's level unlocks and whose position the
	 * user does not yet own, or null. Position i counts as unowned when i is at least the user's
	 * cage count: with 3 owned cages and level 5, slots 1 and 2 are skipped, and slot 3 is
	 * returned if its level is 5 or less, otherwise later slots are tried. The user data in
	 * UserDataManager must already be loaded.
	 */
	public CageSlot findAvailableCage()
    {
		int lev = UserDataManager.getInstance().userData.level;
    	// Starting at 1 means slot 0 is never returned, even for a user who owns no cages.
    	for( int i = 1; i < cages.size(); ++i )
    	{
    		CageSlot cage = cages.get(i);
    		if( cage.level <= lev && i > UserDataManager.getInstance().userData.cages.size() - 1 )
    			return cage;
    	}
    	return null;
    }
	
	/**
	 * Throws JSONException as soon as a required key is missing or of the wrong type, among them
	 * "leveling", "specie", "walk_birds_species", "elixir", "cages", "gardens",
	 * "payment_packages", "easter_gifts", "gifts_probability", both roulette arrays, the amazon
	 * reward object and item ids, the three probability arrays, both mission reward objects and
	 * "package_stuff".
	 */
	public GameConfig( JSONObject jo ) throws JSONException
	{
		// Fallbacks come first, so a field keeps one only when its later read is guarded by has()
		// or never happens; an opt* read with no fallback argument replaces it with 0, false or
		// "".
		enableNewTab = false;
		sendNotifications = true;
		allowSharing = true;
		goalLimit = 5;
		showGoals = false;
		goalListVersion = 0;
		showCollections = false;
		collectionsVersion = 0;
		shopItemsVersion = 0;
		showRoulette = false;
		rouletteFreeSpins = 0;
		rouletteSpinFeather = 0;
		rouletteCombinations = new ArrayList<Bonus>();
		showPromo = false;
		showAds = false;
		showFishDialog = false;
		fishUrl = "";
		privacyPolicyUrl = "";
		showTutorial = true;
		sendHandledErrors = true;
		cages = new ArrayList<CageSlot>();
		gardens = new ArrayList<CageSlot>();
		rouletteStaffs = new int[12];
		species = new SparseArray<String>();
		walkBirdSpecies = new ArrayList<String>();
		showBanner = true;
		enableGifts = false;
		easterGiftDelayForFriend = 1;
		easterGiftCoin = 0;
		easterGiftFeather = 0;
		crossBreedingPrice = 0;
		crossBreedingExp = 0;
		enableCrossBreeding = 0;
		paypalApiKey = 1;
		setNotificationAlarm = true;
		alarmRepeatInterval = 4 * 60 * 60;
		showDiscountOnFeatherPackage = true;
		showDiscountOnCoinPackage = false;
		showDiscountBadge = false;
		discountBadgeValue = 0;
		// Default lists of four ids, replaced only when payment_packages carries "coin_skus" or
		// "feather_skus".
		coinSkus = new String[] { "coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4" };
		featherSkus = new String[] { "bone_opt_1", "bone_opt_2", "bone_op_3", "bone_opt_4" };
		oysterClaimFeather = 0;
		oysterProduceTime = 0;
		showNewgamePlayButton = false;
		newgamePlayButtonAction = "";
		newgameTitle = "";
		showNewgameAnimatedPlayButton = false;
		newgameAnimatedPlayButtonAction = "";
		newgameAnimatedPlayButtonPack = "";
		newgameAnimatedPlayButtonIcon = "";
		newgameAnimatedPlayButtonPackage = "";
		fishUnlockFeather = 0;
		itemUnlockFeather = 0;
		themeUnlockFeather = 0;
		clearLocalCache = false;
		enableHalloween = false;
		halloweenCandyDelay = 1;
		// None of these five-entry arrays survives construction: the matching required arrays
		// below replace each one, or the constructor throws first.
		halloweenCandiesProbabilities = new int[]{ 10, 20, 30, 40, 50 };
		enableEaster = false;
		easterEggDelay = 1;
		easterEggsProbabilities = new int[]{ 10, 20, 30, 40, 50 };
		enableChristmas = false;
		christmasToyDelay = 1;
		christmasToysProbabilities = new int[]{ 10, 20, 30, 40, 50 };
		amazonRewardType = "";
		amazonRewardValue = 0;
		amazonSearchKeyword = "";
		amazonSearchCategory = "";
		amazonListItemsForming = 0;
		amazonSearchSortType = 0;
		amazonItemIds = new String[0];
		packageItems = new ArrayList<PackageItem2>();
		easterMissionRewards = new ArrayList<RewardBundle>();
		christmasMissionRewards = new ArrayList<RewardBundle>();
		packageBackground = "";
		elixirs = new ArrayList<Elixir>();
		JSONArray ja = jo.getJSONArray("leveling");
		levelingTable = new int[ja.length()];
		for( int i = 0; i < ja.length(); ++i )
			levelingTable[i] = ja.getInt(i);
		// optInt gives 0 for a missing key, so sendNotifications ends false in that case even
		// though it started true.
		sendNotifications = jo.optInt("send_notifications")==1;
		chestMoney = jo.getInt("chest_money");
		chestExp = jo.getInt("chest_exp");
		friendChestMoney = jo.getInt("friend_chest_money");
		friendChestExp = jo.getInt("friend_chest_exp");
		happyMoney = jo.getInt("happy_money");
		happyExp = jo.getInt("happy_exp");
		friendHappyMoney = jo.getInt("friend_happy_money");
		friendHappyExp = jo.getInt("friend_happy_exp");
		hungerMoney = jo.getInt("hunger_money");
		hungerExp = jo.getInt("hunger_exp");
		feederMoney = (float)jo.getDouble("feeder_money");
		feederFillExp = jo.getInt("feeder_fill_exp");
		friendFeederMoney = (float)jo.getDouble("friend_feeder_money");
		friendFeederFillExp = jo.getInt("friend_feeder_fill_exp");
		cleanCageMoney = jo.getInt("clean_cage_money");
		cleanCageExp = jo.getInt("clean_cage_exp");
		cleanCageMoneyBonus = jo.getInt("clean_cage_money");
		cleanGardenExp = jo.getInt("clean_cage_exp");
		breedingExp = jo.getInt("breeding_exp");
		buyParrotExp = jo.getInt("buy_parrot_exp");
		buyItemExp = jo.getInt("buy_item_exp");
		crossBreedingPrice = jo.getInt("cross_breeding_price");
		crossBreedingExp = jo.getInt("cross_breeding_exp");
		enableCrossBreeding = jo.getInt("enable_cross_breeding");
		freeCrossBreedingCount = jo.getInt("free_cross_breeding_count");
		JSONObject js = jo.getJSONObject("specie");
		JSONArray nms = js.names();
		// An empty object runs no iterations, so the null that names() returns for it is never
		// used. getInt on a name turns a numeric string such as "12" into 12 and throws for a
		// non-numeric key.
		for( int i = 0; i < js.length(); ++i )
			species.put(nms.getInt(i), js.getString(nms.getString(i)));
		JSONArray jws = jo.getJSONArray("walk_birds_species");
		for( int i = 0; i < jws.length(); ++i )
			walkBirdSpecies.add(jws.getString(i));
		JSONArray jelixirs = jo.getJSONArray("elixir");
		for( int i = 0; i < jelixirs.length(); ++i )
		{
			Elixir elixir = new Elixir();
			// The cast throws ClassCastException, not JSONException, when an entry is not an
			// object.
			JSONObject elixirJo = (JSONObject)jelixirs.get(i);
			elixir.id = elixirJo.getInt("id");
			elixir.name = elixirJo.getString("name");
			elixir.price = elixirJo.getInt("price");
			elixir.description = elixirJo.getString("description");
			elixirs.add(elixir);
		}
		happySpeed = (float)jo.getDouble("happy_speed");
		hungerSpeed = (float)jo.getDouble("hunger_speed");
		inviteBonus = jo.getInt("invite_bonus");
		JSONArray jcages = jo.getJSONArray("cages");
		for( int i = 0; i < jcages.length(); ++i )
		{
			JSONObject cjo = jcages.getJSONObject(i);
			CageSlot cage =  new CageSlot(this, cjo );
			// Positions restart at 0 for gardens; findAvailableCage compares cage positions
			// against the user's owned-cage count.
			cage.index = i;
			cages.add(cage);
		}
		
		JSONArray jgardens = jo.getJSONArray("gardens");
		for( int i = 0; i < jgardens.length(); ++i )
		{
			JSONObject cjo = jgardens.getJSONObject(i);
			CageSlot cage =  new CageSlot(this, cjo );
			cage.index = i;
			gardens.add(cage);
		}
		
		// These three flags count any non-zero value as true, while most flags below need exactly
		// 1; a value of 2 turns on a discount here but leaves showAds false.
		showDiscountOnFeatherPackage = jo.optInt("show_discount_on_feather_package", 0) == 0 ? false : true;
		showDiscountOnCoinPackage = jo.optInt("show_discount_on_coin_package", 0) == 0 ? false : true;
		showDiscountBadge = jo.optInt("show_discount_badge", 0) == 0 ? false : true;
		discountBadgeValue = jo.optInt("discount_badge_value", 0);
		
		final JSONObject paymentPackagesJo = jo.getJSONObject("payment_packages");
		
		if( paymentPackagesJo.has("feather") ) {
			final JSONArray featherPackagesJa = paymentPackagesJo.getJSONArray("feather");
			// Each entry must hold at least three ints, and the first two swap places: an entry
			// [a, b, c] is stored as {b, a, c}.
			featherPackages = new int[featherPackagesJa.length()][3];
			
			for( int i = 0; i < featherPackagesJa.length(); ++i )
			{
				featherPackages[i][0] = featherPackagesJa.getJSONArray(i).getInt(1);
				featherPackages[i][1] = featherPackagesJa.getJSONArray(i).getInt(0);
				featherPackages[i][2] = featherPackagesJa.getJSONArray(i).getInt(2);
			}
		}
		
		if( paymentPackagesJo.has("coin") ) {
			final JSONArray coinPackagesJa = paymentPackagesJo.getJSONArray("coin");
			coinPackages = new int[coinPackagesJa.length()][3];
			
			for( int i = 0; i < coinPackagesJa.length(); ++i )
			{
				coinPackages[i][0] = coinPackagesJa.getJSONArray(i).getInt(1);
				coinPackages[i][1] = coinPackagesJa.getJSONArray(i).getInt(0);
				coinPackages[i][2] = coinPackagesJa.getJSONArray(i).getInt(2);
			}
		}
		
		if( paymentPackagesJo.has("coin_skus") ) {
			final JSONArray coinSkusJa = paymentPackagesJo.getJSONArray("coin_skus");
			// Always four slots: fewer JSON entries leave trailing nulls, and more than four throw
			// ArrayIndexOutOfBoundsException.
			coinSkus = new String[4];
			
			for( int i = 0; i < coinSkusJa.length(); ++i )
			{
				coinSkus[i] = coinSkusJa.getString(i);
			}
		}
		
		if( paymentPackagesJo.has("feather_skus") ) {
			final JSONArray featherSkusJa = paymentPackagesJo.getJSONArray("feather_skus");
			featherSkus = new String[4];
			
			for( int i = 0; i < featherSkusJa.length(); ++i )
			{
				featherSkus[i] = featherSkusJa.getString(i);
			}
		}
		
		// The object itself is required, but each of its keys is optional: without "birds" or
		// "items" the matching array stays null, and coin and feather keep 0.
		final JSONObject easterGiftsJo = jo.getJSONObject("easter_gifts");
		
		if( easterGiftsJo.has("birds") ) {
			final JSONArray easterBirdsJa = easterGiftsJo.getJSONArray("birds");
			easterBirds = new int[easterBirdsJa.length()];
			
			for( int i = 0; i < easterBirdsJa.length(); ++i )
				easterBirds[i] = easterBirdsJa.getInt(i);
		}
		
		if( easterGiftsJo.has("items") ) {
			final JSONArray easterItemsJa = easterGiftsJo.getJSONArray("items");
			easterItems = new int[easterItemsJa.length()];
			
			for( int i = 0; i < easterItemsJa.length(); ++i )
				easterItems[i] = easterItemsJa.getInt(i);
		}
		
		if( easterGiftsJo.has("coin") ) {
			easterGiftCoin = easterGiftsJo.getInt("coin");
		}
		
		if( easterGiftsJo.has("feather") ) {
			easterGiftFeather = easterGiftsJo.getInt("feather");
		}
		
		final JSONObject giftsProbabilityJo = jo.getJSONObject("gifts_probability");
		
		// An object with only "birds" and "coin" still gives length 4, leaving indexes 1 and 3 at
		// 0; six keys give length 6, with indexes 4 and 5 never written.
		giftsProbability = new int[Math.max(4, giftsProbabilityJo.length())];
		
		if( giftsProbabilityJo.has("birds") ) {
			giftsProbability[0] = giftsProbabilityJo.getInt("birds");
		}
		if( giftsProbabilityJo.has("items") ) {
			giftsProbability[1] = giftsProbabilityJo.getInt("items");
		}
		if( giftsProbabilityJo.has("coin") ) {
			giftsProbability[2] = giftsProbabilityJo.getInt("coin");
		}
		if( giftsProbabilityJo.has("feather") ) {
			giftsProbability[3] = giftsProbabilityJo.getInt("feather");
		}
		
		final JSONArray rouletteStaffJa = jo.getJSONArray("roulette_staff");
		for( int i = 0; i < rouletteStaffJa.length(); ++i )
			rouletteStaffs[i] = rouletteStaffJa.getInt(i);
		final JSONArray rouletteCombinationJa = jo.getJSONArray("roulette_combination");
		for( int i = 0; i < rouletteCombinationJa.length(); ++i )
			rouletteCombinations.add(new Bonus((JSONObject)rouletteCombinationJa.get(i)));
		showInAppShopping = jo.optInt("show_inappshopping", 0) == 1 ? true : false;
		
		final JSONObject jAmazonInAppShoppingReward = jo.getJSONObject("amazon_inappshopping_reward");
		
		// Missing reward fields fall back to "feather" and 1, and the search settings fall back to
		// "kindle", "All", 1 and 0.
		amazonRewardType = jAmazonInAppShoppingReward.optString("type", "feather");
		amazonRewardValue = jAmazonInAppShoppingReward.optInt("value", 1);
		amazonSearchKeyword = jo.optString("amazon_inappshopping_search_keyword", "kindle");
		amazonSearchCategory = jo.optString("amazon_inappshopping_search_category", "All");
		amazonListItemsForming = jo.optInt("amazon_inappshopping_list_items_forming", 1);
		amazonSearchSortType = jo.optInt("amazon_inappshopping_search_sort_type", 0);
		final JSONArray jAmazonInAppShoppingItemIds = jo.getJSONArray("amazon_inappshopping_item_ids");
		// The array is resized to the JSON length, so an empty JSON array gives an empty array,
		// not null.
		amazonItemIds = new String[jAmazonInAppShoppingItemIds.length()];
		for( int i = 0; i < jAmazonInAppShoppingItemIds.length(); ++i )
			amazonItemIds[i] = jAmazonInAppShoppingItemIds.getString(i);
		
		allowSharing = jo.optInt("allow_sharing") == 1;
		shopItemsVersion = jo.optInt("shop_items_version");
		// Both 0 and a missing key yield 5; any other value, negatives included, is used as given.
		if (jo.optInt("goal_limit") == 0)
			goalLimit = 5;
		else
			goalLimit = jo.optInt("goal_limit");
		goalListVersion = jo.optInt("goal_list_version");
		showGoals = jo.optInt("show_goals1") == 1;
		collectionsVersion = jo.optInt("collections_version");
		showCollections = jo.optInt("show_collections") == 1;
		showRoulette = jo.optInt("show_roulette") == 1;
		rouletteFreeSpins = jo.optInt("roulette_free_spins");
		rouletteSpinFeather = jo.optInt("roulette_spin_feather");
		showFishDialog = jo.optInt("show_fish_dialog") == 1;
		fishUrl = jo.optString("fish_url");
		privacyPolicyUrl = jo.optString("privacy_policy_url");
		showPromo = jo.optInt("show_promo") == 1;
		showAds = jo.optInt("show_ads1") == 1;
		
		// A fallback of 1 makes a missing key mean true here and for showBanner and
		// clearLocalCache; the other == 1 flags read a missing key as false.
		showTutorial = jo.optInt("tutorial_flag", 1) == 1;
		sendHandledErrors = jo.optInt("send_handled_errors") == 1;
		// banner
		showBanner = jo.optInt("show_banner", 1) == 1;
		clearLocalCache = jo.optInt("clear_local_cache", 1) == 1;
		enableGifts = jo.optInt("enable_gifts", 0) == 1;
		easterGiftDelayForFriend = jo.optInt("easter_gift_delay_for_friend", 1);
		itemsDataVersion = jo.optInt("items_data_version", 0);
		showUpdateDialog = jo.optInt("show_update_dialog");
		updateVersion = jo.optInt("update_version");
		updateDialogText = jo.optString("update_dialog_text");
		updateDialogUrl = jo.optString("update_dialog_url");
		instantGrowFeather = jo.optInt("instant_grow_feather", 1);
		paypalApiKey = jo.optInt("paypal_api_key", 1);
		oysterClaimFeather = jo.optInt("oyster_claim_feather");
		oysterProduceTime = jo.optInt("oyster_produce_time");
		fishUnlockFeather = jo.optInt("fish_unlock_feather", 0);
		itemUnlockFeather = jo.optInt("item_unlock_feather", 0);
		themeUnlockFeather = jo.optInt("theme_unlock_feather", 0);
		setNotificationAlarm = jo.optInt("set_notification_alarm") == 1;
		alarmRepeatInterval = jo.optInt("alarm_repeate_interval");
		newItemsTabName = jo.optString("new_items_tab_name");
		enableNewTab = jo.optInt("enable_new_tab") == 1;
		easterClaimFeather = jo.optInt("easter_claim_feather");
		showNewgamePlayButton = jo.optInt("show_newgame_playbutton") == 1;
		newgamePlayButtonAction = jo.optString("newgame_playbutton_action");
		newgameTitle = jo.optString("newgame_title");
		showNewgameAnimatedPlayButton = jo.optInt("show_newgame_animatedplaybutton") == 1;
		newgameAnimatedPlayButtonAction = jo.optString("newgame_animatedplaybutton_action");
		newgameAnimatedPlayButtonPack = jo.optString("newgame_animatedplaybutton_pack");
		newgameAnimatedPlayButtonIcon = jo.optString("newgame_animatedplaybutton_icon");
		newgameAnimatedPlayButtonPackage = jo.optString("newgame_animatedplaybutton_package");
		enableHalloween = jo.optInt("enable_halloween", 0) == 1;
		halloweenCandyDelay = jo.optInt("hallowen_candy_delay", 1);
		enableEaster = jo.optInt("enable_easter", 0) == 1;
		easterEggDelay = jo.optInt("easter_egg_delay", 1);
		// Writes the static field, changing the value every GameConfig instance sees.
		giftBoxId= jo.optInt("gift_box_id", 1);
		enableChristmas = jo.optInt("enable_christmas1", 0) == 1;
		christmasToyDelay = jo.optInt("christmas_toy_delay", 1);
		
		// Array lengths follow the JSON, so each may hold more or fewer than the five starting
		// weights.
		final JSONArray halloweenProbabilitiesJa = jo.getJSONArray("halloween_candies_probabilites");
		halloweenCandiesProbabilities = new int[halloweenProbabilitiesJa.length()];
		for( int i = 0; i < halloweenProbabilitiesJa.length(); i++ )
			halloweenCandiesProbabilities[i] = halloweenProbabilitiesJa.getInt(i);
		
		final JSONArray easterProbabilitiesJa = jo.getJSONArray("easter_eggs_probabilites");
		easterEggsProbabilities = new int[easterProbabilitiesJa.length()];
		for( int i = 0; i < easterProbabilitiesJa.length(); i++ )
			easterEggsProbabilities[i] = easterProbabilitiesJa.getInt(i);
		
		final JSONArray christmasProbabilities = jo.getJSONArray("christmas_toys_probabilites");
		christmasToysProbabilities = new int[christmasProbabilities.length()];
		for( int i = 0; i < christmasProbabilities.length(); i++ )
			christmasToysProbabilities[i] = christmasProbabilities.getInt(i);
		
		final JSONObject christmasMissionRewardsJo = jo.getJSONObject("christmas_mission_rewards");
		if( christmasMissionRewardsJo.has("items") ) {
			final JSONArray ja2 = christmasMissionRewardsJo.getJSONArray("items");
			for( int i = 0; i < ja2.length(); ++i )
			{
				// Each item id becomes a one-key object {"Item": id} handed to RewardBundle;
				// without "items" the list stays empty.
				RewardBundle rb = new RewardBundle(new JSONObject().put("Item", ja2.getInt(i)));
				christmasMissionRewards.add(rb);
			}
		}
		
		final JSONObject rewardIdsJo = jo.getJSONObject("easter_mission_rewards");
		if( rewardIdsJo.has("items") ) {
			final JSONArray ja2 = rewardIdsJo.getJSONArray("items");
			for( int i = 0; i < ja2.length(); ++i )
			{
				RewardBundle rb = new RewardBundle(new JSONObject().put("Item", ja2.getInt(i)));
				easterMissionRewards.add(rb);
			}
		}
		
		// Entries are appended in a fixed order, all birds, then items, then themes, each tagged
		// with its kind string; any of the three keys may be absent.
		final JSONObject packageStuffJo = jo.getJSONObject("package_stuff");
		if( packageStuffJo.has("birds") ) {
			final JSONArray ja2 = packageStuffJo.getJSONArray("birds");
			for( int i = 0; i < ja2.length(); ++i )
			{
				PackageItem2 pi = new PackageItem2(ja2.getInt(i), "bird");
				packageItems.add(pi);
			}
		}
		if( packageStuffJo.has("items") ) {
			final JSONArray ja2 = packageStuffJo.getJSONArray("items");
			for( int i = 0; i < ja2.length(); ++i )
			{
				PackageItem2 pi = new PackageItem2(ja2.getInt(i), "item");
				packageItems.add(pi);
			}
		}
		if( packageStuffJo.has("themes") ) {
			final JSONArray ja2 = packageStuffJo.getJSONArray("themes");
			for( int i = 0; i < ja2.length(); ++i )
			{
				PackageItem2 pi = new PackageItem2(ja2.getInt(i), "theme");
				packageItems.add(pi);
			}
		}
		if( packageStuffJo.has("background") ) {
			// A cast rather than getString, so a non-string value throws ClassCastException;
			// without the key packageBackground stays "".
			packageBackground = (String)packageStuffJo.get("background");
		}
		// Static, so this overwrites the flag for all instances; only exactly 1 turns it on.
		enablePackageDialog = jo.optInt("enable_package_dialog", 0) == 1 ? true : false;
		autoShowAd = jo.optInt("auto_show_ad") == 1;
		storeUrl = jo.optString("store_url");
		showFbConnect = jo.optInt("show_fb_connect") == 1;
		showRateDialog = jo.optInt("show_rate_dialog") == 1;
		showCageNumberHint = jo.optInt("show_cage_number_hint") == 1;
		showGoalHint = jo.optInt("show_goal_hint") == 1;
		showFishGuardHint = jo.optInt("show_fish_guard_hint") == 1;
		tapjoyEnabled = jo.optInt("enable_tapjoy") == 1;
		googlePlusEnabled = jo.optInt("enable_google_plus") == 1;
		offersEnabled = jo.optInt("enable_offers") == 1;
		breedingEnabled = jo.optInt("enable_breeding") == 1;
		// Missing countdown and hour values read as 0.0, while maxBirds and maxBirdTypes fall back
		// to 10 and 7.
		defaultCountdown = (float)jo.optDouble("default_countdown", 0);
		defaultImgQuality = jo.optInt("default_img_quality");
		hungerHours = (float)jo.optDouble("hunger_hours", 0);
		waterHours = (float)jo.optDouble("water_hours", 0);
		maxBirds = jo.optInt("max_birds", 10);
		maxBirdTypes = jo.optInt("max_bird_types", 7);
		// Cooldown, balloon rewards and feather costs all read as 0 when absent.
		cooldownMinutes = jo.optInt("cooldown_minutes");
		balloonCoins = jo.optInt("balloon_money");
		balloonFeathers = jo.optInt("balloon_feather");
		feedFeatherCost = jo.optInt("feed_feather_cost");
		playFeatherCost = jo.optInt("play_feather_cost");
	}
	
	/**
	 * Starts false at class load and stays false until the first GameConfig is built.
	 */
	public static boolean enablePackageDialog = false;
	
}
