/*
 * Builds game-server API calls and queues them for a background thread. Each public method turns
 * its arguments into query parameters, or into form pairs for syncCage and setItemsPosition. It
 * then passes them through sendSimpleRequest, sendApiRequest or the form path, or straight to
 * enqueueRequest. Every path ends in enqueueRequest or enqueueEntity, which sign the call with a
 * random nonce and the current userId, append version data, and add a Request carrying the
 * caller's ResponseListener to requestQueue under its lock. The static userId, cageOwnerId and
 * syncUserCageId are shared by all calls, so they must be set before dependent requests are
 * queued.
 */
package garteto.birdland;

import com.calnoria.android.game.petgame.R;
import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.activity.MainActivity;
import com.socialin.android.SinLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;

import garteto.net.HttpUtils;
import garteto.data.GameStage;
import garteto.reward.EffectApplier;
import garteto.reward.GamePreferences;
import garteto.reward.InventoryManager;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class BirdlandApi {

	/**
	 * Read once when the class is initialised and sent as the v parameter on every signed request.
	 */
	public final static int appVersion = SocialinApplication.versionCode;

    /**
     * Campaign tags; an empty string leaves the matching utm_ parameter out of get_user_info, so
     * set them before getUserInfo is called.
     */
    public static String utmSource = "";
    public static String utmMedium = "";
    public static String utmContent = "";

    /**
     * Started in the static block below as soon as the class is first used, with a priority one
     * below normal.
     */
    private static RequestWorker worker = new RequestWorker();

	/**
	 * Shared by both enqueue methods and by notifyWaiters. All access shown here holds its
	 * monitor, and each add is followed by notifyAll so a thread waiting on the queue wakes up.
	 */
	static LinkedList<Request> requestQueue = new LinkedList<Request>();

	/**
	 * Identity sent with most calls and mixed into every signature. checkNewUser sets it to "-1"
	 * and getUserInfo replaces it, so a request's signature depends on which of these ran last
	 * before it was queued.
	 */
	public static String userId = "";

	/**
	 * Shared connection settings filled in by the static block: connect and read timeouts of
	 * 120000 ms (two minutes) and TCP_NODELAY on.
	 */
	static final HttpParams httpParams = new BasicHttpParams();
	static {
		worker.start();
		worker.setPriority(Thread.NORM_PRIORITY - 1);

		HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
		HttpConnectionParams.setSoTimeout(httpParams, 120000);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
	}

	/**
	 * Debug dump of one call and its reply. For form requests (mode 1) the body is read back from
	 * the entity and printed one key=value pair per line; any other object is printed with
	 * toString. Exceptions raised inside the try, including from reading the entity or a null
	 * response, are dropped so logging cannot break the caller.
	 */
	static void logResponse(Object request, JSONObject response, String apiRequest) {
		SinLog.logInfoWithTag("birdland_api", "+++++++++++++++++++++++++++++++++++++");
		
		try {
			if (request instanceof Request) {
				Request req = ((Request)request);
				SinLog.logInfoWithTag("birdland_api", apiRequest + ":" + req.url);
				// mode 1: parameters are sent as a form-encoded body
				if (req.mode == 1) {
					String logParams[] = HttpUtils.readString(req.entity.getContent()).split("&");
					for (int i = 0; i < logParams.length; i++) {
						String keyValue[] = logParams[i].split("=");
						SinLog.logInfoWithTag("birdland_api", keyValue[0]+ "=" + keyValue[1]);
					}
				}
			} else {
				SinLog.logInfoWithTag("birdland_api", request.toString());
			}
			// toString(3) indents the JSON by three spaces per level.
			SinLog.logInfoWithTag("birdland_api", "response: " + response.toString(3));
		} catch (Exception e) {}
	}
	
	/**
	 * Both start null; until they are assigned, string concatenation in sendSimpleRequest puts the
	 * literal text null in the URL.
	 */
	public static String cageOwnerId = null;
	public static String syncUserCageId = null;

	/**
	 * Registers or looks up a player by device id before any account is known. userId is forced to
	 * "-1" first, so the signature built in enqueueRequest uses "-1", and socialin_id=-1 is sent
	 * as well.
	 */
	public static void checkNewUser(ResponseListener listener) {

		// Nonce in 1..1000000 inclusive; it is sent as r and hashed into the signature, as in
		// every other call.
		String random = String.valueOf(MathUtils.random(1, 1000000));

        String deviceId = AppUtils.getDeviceId(BirdlandGame.getInstance().activity, true);

		userId = "-1";

		String params = "exp=" + deviceId + "&socialin_id=" + -1;

		enqueueRequest(HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=check_new_user&" + params, "check_new_user", false, listener, random);
	}

	/**
	 * Sends the static userId directly rather than through sendSimpleRequest, so no cage_owner_id
	 * is added.
	 */
	public static void getResources(String size, String userCageId, String animQuality, ResponseListener listener) {
		String params = "user_id=" + userId + "&sync_user_cage_id=" + userCageId + "&size=" + size
				+ "&anim_quality=" + animQuality;

		String random = String.valueOf(MathUtils.random(1, 1000000));

		enqueueRequest(HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=get_resources&" + params, "get_resources", false, listener, random);
	}

	/**
	 * Main login call. userId is first set to socialinId, then overwritten by uid when uid is
	 * given; that final value signs this request and is reused by later calls. resolution is read
	 * as [height, width], so {1280, 720} gives width=720&height=1280.
	 */
	public static void getUserInfo(String uid, String socialinId, String updateSocialinId, int money, int feather,
	                               int exp, int[] resolution, String referrer, ResponseListener listener,
	                               String selectedLanguage, boolean requestUID) {
		String random = String.valueOf(MathUtils.random(1, 1000000));

		userId = socialinId;

		Log.e("language", "api: preference lang: " + selectedLanguage);

        String deviceId = AppUtils.getDeviceId(BirdlandGame.getInstance().activity, true);

		String url = HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=get_user_info&money=" + money + "&exp=" + exp
				+ "&feather=" + feather + "&width=" + resolution[1] + "&height=" + resolution[0] + "&lang="
				+ selectedLanguage + "&armando=" + deviceId;

		if (referrer != null && !referrer.equals("")) {
			url += "&referrer=" + referrer;
		}

		// uid wins over socialinId, and the string "null" counts as a missing socialinId. Example:
		// with uid null and socialinId "42", the URL gets socialin_id=42 and userId stays "42".
		if (uid != null) {
			url += "&user_id=" + uid;
			userId = uid;
		} else if (socialinId != null && !socialinId.equals("null")) {
			url += "&socialin_id=" + socialinId;
		}

		if (updateSocialinId != null && !updateSocialinId.equals("null")) {
			url += "&update_socialin_id=" + updateSocialinId;
		}

		if (requestUID) {
			url += "&update_user_id=1";
		}

		// Asks for unlocked and roulette goods only while local preferences say they have not been
		// synchronised yet.
		if (!GamePreferences.getInstance().isUnlockedConnected()) {
			url += "&get_unlocked_goods=1";
		}
		
		if (!GamePreferences.getInstance().isRouletteGoodsSynched()) {
			url += "&get_roulette_goods=1";
		}

        if (!utmSource.equals("")) {
            url += "&utm_source=" + utmSource;
        }
        if (!utmMedium.equals("")) {
            url += "&utm_medium=" + utmMedium;
        }
        if (!utmContent.equals("")) {
            url += "&utm_content=" + utmContent;
        }

		enqueueRequest(url, "get_user_info", false, listener, random);
	}

	/**
	 * The cageOwnerId parameter hides the static field of the same name, and user_id comes from
	 * UserDataManager rather than the static userId, although the signature still uses the static
	 * userId. params starts with & because it is appended right after t=get_cage_info.
	 */
	public static void getCageInfo(String cageOwnerId, String userCageId, ResponseListener listener) {
		String params = "&cage_owner_id=" + cageOwnerId + "&user_id=" + UserDataManager.getInstance().userData.userId;
		if (userCageId != null) {
			params += "&sync_user_cage_id=" + userCageId;
		}

		String random = String.valueOf(MathUtils.random(1, 1000000));

		enqueueRequest(HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=get_cage_info" + params, "get_cage_info", false, listener, random);
	}

	// social account connections
	public static void connectFb(String fbId, String username, String name, String email, ResponseListener listener) {
		// username and email go through URLEncoder, so spaces or & in them cannot split the query.
		String params = "fbId=" + fbId + "&fbName=" + URLEncoder.encode(username) + "&email=" + URLEncoder.encode(email);

		sendSimpleRequest("connect_fb", params, listener);
	}

	public static void connectGooglePlus(String google_plus_id, String displayName, int gender,
	                                     ResponseListener listener) {
		String params = "google_plus_id=" + google_plus_id + "&display_name=" + URLEncoder.encode(displayName)
				+ "&gender=" + gender;

		sendSimpleRequest("connect_google_plus", params, listener);
	}

	public static void updateGooglePlusOrFbMap(String new_id, String connect_param, ResponseListener listener) {
		String params = "google_plus_or_fb_id=" + new_id + "&connect_param=" + connect_param;

		sendSimpleRequest("update_google_plus_or_fb_map", params, listener);
	}
	
	public static void searchUserByName(String searchText, ResponseListener listener) {
		String params = "search_text=" + searchText;

		sendSimpleRequest("search_user_by_name", params, listener);
	}
	
	public static void addNeighbor(String neighborId, ResponseListener listener) {
		String params = "neighbor_id=" + neighborId;

		sendSimpleRequest("add_neighbor", params, listener);
	}
	
	public static void removeNeighbor(String neighborId, ResponseListener listener) {
		String params = "neighbor_id=" + neighborId;

		sendSimpleRequest("remove_neighbor", params, listener);
	}

	public static void renameUserName(String username, ResponseListener listener) {
		String params = "update_name=" + URLEncoder.encode(username);

		sendSimpleRequest("rename_user_name", params, listener);
	}

	public static void getRandomUsers(ResponseListener listener) {
		sendSimpleRequest("get_random_users", "", listener);
	}


	/**
	 * The pending coin and feather deltas from EffectApplier go out with this purchase and are
	 * zeroed right after queuing. Each delta is therefore reported once, and a later buy sends
	 * only what has built up since.
	 */
	public static void buyItem(String itemId, String position, boolean free, String size, ResponseListener listener) {
		String params = "item_id=" + itemId + "&position=" + position + "&sending_mon="
				+ EffectApplier.getInstance().coinDelta + "&sending_fet="
				+ EffectApplier.getInstance().featherDelta + "&free=" + (free ? "1" : "0") + "&size=" + size;

		sendSimpleRequest("buy_item", params, listener);

		// reset effects
		EffectApplier.getInstance().coinDelta = 0;
		EffectApplier.getInstance().featherDelta = 0;
	}

	/**
	 * The layout JSON goes in a form-encoded body (mode 1) rather than in the query string.
	 */
	public static void setItemsPosition(String json, ResponseListener listener) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("json", json));

		enqueueFormRequest("set_items_position", params, listener, 1);
	}

	public static void sellParrot(String userParrotId, ResponseListener listener) {
		String params = "user_parrot_id=" + userParrotId;

		sendSimpleRequest("sell_parrot", params, listener);
	}

	public static void setParrotName(String userParrotId, String parrotName, ResponseListener listener) {
		String params = "user_parrot_id=" + userParrotId + "&name=" + URLEncoder.encode(parrotName);

		sendSimpleRequest("set_parrot_name", params, listener);
	}

	public static void openEasterGift(String giftId, String itemId, String animation, String position, boolean free,
	                                  String size, String animQuality, int claim, ResponseListener listener) {
		String params = "gift_id=" + giftId + "&good_id=" + itemId + "&type=" + animation + "&anim_quality="
				+ animQuality + "&position=" + position + "&free=" + (free ? "1" : "0") + "&size=" + size;

		// Only claim == 1 adds claim_early; any other value leaves it out.
		if (claim == 1) {
			params += "&claim_early=1";
		}

		sendSimpleRequest("open_easter_gift", params, listener);
	}

	public static void addGiftForFriend(int giftId, String giftType, String receiver, String referencedItemId,
	                                    String message, ResponseListener listener) {
		String params = "good_id=" + giftId + "&good_type=" + giftType + "&receiver_id=" + receiver
				+ "&referenced_item_id=" + referencedItemId + "&message=" + URLEncoder.encode(message.trim());

		sendSimpleRequest("add_gift_for_friend", params, listener);
	}

	public static void claimPearl(String userItemId, ResponseListener listener) {
		String params = "user_item_id=" + userItemId;

		sendSimpleRequest("claim_pearl", params, listener);
	}

	public static void unlockGood(String goodId, String goodType, ResponseListener listener) {
		String params = "good_id=" + goodId + "&good_type=" + goodType;

		sendSimpleRequest("unlock_good", params, listener);
	}

	/**
	 * purchase_data and the signature are URL-encoded because they can hold characters such as +,
	 * = and quotes that would otherwise corrupt the query.
	 */
	public static void googleCheckoutCallback(String tnxId, String goodType, String goodSku, long purchaseTime,
	                                          String purchaseData, String signature, ResponseListener listener) {

		String params = "txnid=" + tnxId + "&good_type=" + goodType + "&good_sku=" + goodSku + "&purchase_time="
				+ purchaseTime
				+ "&purchase_data=" + URLEncoder.encode(purchaseData)
				+ "&purchase_signature=" + URLEncoder.encode(signature);

		sendSimpleRequest("google_checkout_callback", params, listener);
	}

	public static void amazonInappPurchase(String request_id, String token, String amazon_user_id,  String goodType,
										   String goodSku, ResponseListener listener) {
		String params = "request_id=" + request_id + "&good_type=" + goodType + "&good_sku=" + goodSku
				+ "&amazon_user_id=" + amazon_user_id + "&token=" + token;

		sendSimpleRequest("amazon_inapp_purchase", params, listener);
	}

	public static void offerPurchase(String transactionId, int offerId, String offerType, String token,
			String userId, ResponseListener listener) {
		// market comes from MainActivity.buildVariant. The userId parameter shadows the static
		// field, so amazon_user_id is the argument, while user_id in the shared query is the
		// static value.
		String params = "transaction_id=" + transactionId + "&offer_id=" + offerId + "&sku=" + offerType
		        + "&market=" + MainActivity.buildVariant + "&amazon_token=" + token
				+ "&amazon_user_id=" + userId;

		sendSimpleRequest("offer_purchase", params, listener);
	}

	/**
	 * The userId argument is sent as user_id in params, and sendSimpleRequest also adds the static
	 * userId, so the query can carry user_id twice.
	 */
	public static void buyParrot(String userId, String parrotId, String name, int gender, int stage, String size,
	                             String animQuality, String free, ResponseListener listener) {
		// Maps the numeric stage: 1 to egg, 2 to teenage, 3 to adult. Any other value leaves
		// newStage null and sends stage=null.
		String newStage = null;
		if (stage == 3) {
			newStage = "adult";
		} else if (stage == 1) {
			newStage = "egg";
		} else if (stage == 2) {
			newStage = "teenage";
		}

		String params = "user_id=" + userId + "&parrot_id=" + parrotId + "&name="
		        + URLEncoder.encode(name) + "&gender=" + gender + "&stage=" + newStage + "&size=" + size + "&anim_quality="
		        + animQuality + "&free=" + free + "&sending_mon=" + EffectApplier.getInstance().coinDelta
		        + "&sending_fet=" + EffectApplier.getInstance().featherDelta;

		sendSimpleRequest("buy_parrot", params, listener);

		// reset effects
		EffectApplier.getInstance().coinDelta = 0;
		EffectApplier.getInstance().featherDelta = 0;
	}

	public static void getShopItems(ResponseListener listener) {
		sendSimpleRequest("get_shop_items", "", listener);
	}

	public static void setTheme(String id, ResponseListener listener) {
		String params = "theme_id=" + id;

		sendSimpleRequest("set_theme", params, listener);
	}

	public static void buyTheme(String id, String itemType, String size, ResponseListener listener) {
		String params = "item_type=" + itemType + "&item_id=" + id + "&size=" + size;

		sendSimpleRequest("buy_theme", params, listener);
	}

	public static void cleanCage(String userCageId, ResponseListener listener) {
		String params = "user_cage_id=" + userCageId;

		sendSimpleRequest("clean_cage", params, listener);
	}

	public static void addCage(int position, String size, ResponseListener listener) {
		String params = "cage_index=" + position + "&type=" + size;

		sendSimpleRequest("add_cage", params, listener);
	}

	public static void claimCollectionReward(String id, String userCageId, int rewardCursor, String size, ResponseListener listener) {
		String params = "collection_id=" + id + "&size=" + size + "&reward_user_cage_id=" + userCageId
				+ "&reward_cursor=" + rewardCursor;

		sendSimpleRequest("claim_collection_reward", params, listener);
	}

	public static void claimRouletteReward(String itemId, String animation, String position, boolean free, String size,
	                                       String animQuality, int claim, ResponseListener listener) {

		String params = "good_id=" + itemId + "&type=" + animation + "&anim_quality=" + animQuality + "&position="
				+ position + "&free=" + (free ? "1" : "0") + "&size=" + size;

		if (claim == 1) {
			params += "&claim_early=1";
		}

		sendSimpleRequest("claim_roulette_reward", params, listener);
	}

	public static void changeParrotCage(String userParrotId, String userCageId, ResponseListener listener) {
		String params = "user_parrot_id=" + userParrotId + "&user_cage_id=" + userCageId;

		sendSimpleRequest("change_parrot_cage", params, listener);
	}

	public static void changeItemCage(String userItemId, String userCageId, ResponseListener listener) {
		String params = "user_item_id=" + userItemId + "&user_cage_id=" + userCageId;

		sendSimpleRequest("change_item_cage", params, listener);
	}

	public static void setCageName(String userCageId, String name, ResponseListener listener) {
		String params = "user_cage_id=" + userCageId + "&name=" + name;

		sendSimpleRequest("set_cage_name", params, listener);
	}

	public static void breeding(String fatherId, String motherId, String name, String gender, String size, String animQuality,
                                ResponseListener listener) {
		String params = "mother_id=" + motherId + "&father_id=" + fatherId + "&name=" + URLEncoder.encode(name) + "&gender=" + gender + "&size="
		        + size + "&anim_quality=" + animQuality;

		sendSimpleRequest("breeding", params, listener);
	}

	public static void crossbreeding(String fatherId, String motherId, int elixir, String name, String gender, String size,
                                     String animQuality, ResponseListener listener) {
		String params = "mother_id=" + motherId + "&father_id=" + fatherId + "&name=" + URLEncoder.encode(name) + "&gender=" + gender + "&size="
		        + size + "&anim_quality=" + animQuality;
		// -1 means no elixir and omits elixir_id; for elixir 7 the query gets &elixir_id=7.
		if (elixir != -1) {
			params += "&elixir_id=" + elixir;
		}

		sendSimpleRequest("crossbreeding", params, listener);
	}

	public static void getCrossBreededParrots(ResponseListener listener) {
		// null params are accepted; sendSimpleRequest then sends only the shared identity fields.
		sendSimpleRequest("get_cross_breeded_parrots", null, listener);
	}

	public static void sellItem(String id, ResponseListener listener) {
		String params = "user_item_id=" + id;

		sendSimpleRequest("sell_item", params, listener);
	}

	public static void setOpenChest(String userCageId, ResponseListener listener) {
		String params = "user_cage_id=" + userCageId;

		sendSimpleRequest("set_open_chest", params, listener);
	}

	public static void setAdRewardReceived(int adId, String type, int value, String position, ResponseListener listener) {

		// Animation quality and size come from the global Paths settings rather than from
		// arguments.
		String params = "ad_id=" + adId + "&reward_type=" + type + "&reward_value=" + value + "&anim_quality="
				+ Paths.animQuality + "&position=" + position + "&size=" + Paths.size;

		sendSimpleRequest("set_ad_reward_recieved", params, listener);
	}

	public static void getGoals(ResponseListener listener) {
		sendSimpleRequest("get_goals", "", listener);
	}

    public static void sync(String json, ResponseListener listener) {
        sendSimpleRequest("sync", "sync=" + URLEncoder.encode(json), listener);
    }

	public static void getAllAds(ResponseListener listener) {
		// Goes to the ads server through sendApiRequest, so none of the cage or user fields from
		// sendSimpleRequest are attached; market here is the configVersion string resource. Needs
		// currentActivity to be set.
		String market = BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);
        String app = BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.si_app_uid);
        String deviceId = AppUtils.getDeviceId(BirdlandGame.getInstance().activity, true);
        String deviceModel = URLEncoder.encode(AppUtils.getDeviceName());

		int[] resolution = Paths.screenSize;

        String params = "market=" + market + "&app=" + app + "&screen_width=" + resolution[1] + "&screen_height="
                + resolution[0] + "&dev_id=" + deviceId + "&device_model=" + deviceModel;

		// logResult true marks this response for logging.
		sendApiRequest(params, "get_all_ads", HttpUtils.route("http://ads-server.example/appservice/api.php?"), true, listener);
	}

	public static void getUserRouletteGoods(ResponseListener listener) {
		sendSimpleRequest("get_user_roulette_goods", "", listener);
	}

	public static void getUserCollections(ResponseListener listener) {
		sendSimpleRequest("get_user_collections", "", listener);
	}

	/**
	 * Only non-zero numbers and non-empty arrays are sent: money 0, exp 15 and no arrays give a
	 * body of exp=15 plus the identity pairs. instantGrow and rouletteSpin are added only when
	 * their counters are positive, and rouletteSpin also needs showRoulette.
	 */
	public static void syncCage(int money, int exp, int feather, JSONArray items, JSONArray parrots,
	                            JSONArray expiredGifts, ResponseListener listener) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		if (money != 0) {
			params.add(new BasicNameValuePair("money", String.valueOf(money)));
		}

		if (exp != 0) {
			params.add(new BasicNameValuePair("exp", String.valueOf(exp)));
		}

		if (feather != 0) {
			params.add(new BasicNameValuePair("feather", String.valueOf(feather)));
		}

		if (items != null && items.length() > 0) {
			params.add(new BasicNameValuePair("items", items.toString()));
		}

		if (parrots != null && parrots.length() > 0) {
			params.add(new BasicNameValuePair("parrots", parrots.toString()));
		}

		if (expiredGifts != null && expiredGifts.length() > 0) {
			params.add(new BasicNameValuePair("expired_gifts", expiredGifts.toString()));
		}
		
		if (GameStage.instance.instantGrowCount > 0) {
			params.add(new BasicNameValuePair("instantGrow", String.valueOf(GameStage.instance.instantGrowCount)));
		}
		
		if (UserDataManager.getInstance().userData.config.showRoulette && InventoryManager.getInstance().version > 0) {
			params.add(new BasicNameValuePair("rouletteSpin", String.valueOf(InventoryManager.getInstance().version)));
		}
		
		SinLog.logInfoWithTag("birdland_api", "syning cage : " + params.toString());

		enqueueFormRequest("sync_cage", params, listener, 1);
	}

	/**
	 * Wakes any thread waiting on requestQueue without adding a request.
	 */
	public static void notifyWaiters(ResponseListener listener) {
		synchronized (requestQueue) {
			requestQueue.notifyAll();
		}
	}

	/**
	 * serverUrl must end in ? or & because t= is appended directly. Unlike sendSimpleRequest, this
	 * adds no identity fields.
	 */
	private static void sendApiRequest(String params, String t, String serverUrl, boolean logResult,
	                                   ResponseListener listener) {
		String random = String.valueOf(MathUtils.random(1, 1000000));

		enqueueRequest(serverUrl + "t=" + t + "&" + params, t, logResult, listener, random);
	}

	/**
	 * Common path for most calls: it prefixes the shared cage_owner_id, user_id and
	 * sync_user_cage_id, then the call's own params. Null or empty params are skipped, so no stray
	 * & is added. Example: sell_item with user_item_id=5 gives
	 * ...t=sell_item&cage_owner_id=..&user_id=..&sync_user_cage_id=..&user_item_id=5.
	 */
	private static void sendSimpleRequest(String t, String params, ResponseListener listener) {
		String query = "&cage_owner_id=" + cageOwnerId + "&user_id=" + userId + "&sync_user_cage_id=" + syncUserCageId;

		if (params != null && !params.equals("")) {
			query += "&" + params;
		}

		String random = String.valueOf(MathUtils.random(1, 1000000));

		enqueueRequest(HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=" + t + query, t, false, listener, random);
	}

	/**
	 * Signs and queues a request whose parameters are all in the URL; mode keeps its default of 2.
	 */
	private static void enqueueRequest(String url, String t, boolean logResult, ResponseListener listener,
	                                   String random) {
		Request req = new Request();
		req.callback = listener;
		req.url = url;
		req.apiName = t;
		req.logResult = logResult;

		// sig is the MD5 of nonce + salt + userId, so checking it needs the same userId and r. It
		// is computed from userId at queue time, not when the request runs.
		req.signature = AppUtils.md5(random + "YOUR_SIGNATURE_SALT" + userId);
		// configVersion is read from resources on each call, which requires currentActivity to be
		// non-null.
		req.url += "&sig=" + req.signature + "&r=" + random + "&v=" + appVersion + "&configVersion="
                + BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);

		// Adding and notifying under the same lock means a waiting thread cannot miss the new
		// entry.
		synchronized (requestQueue) {
			requestQueue.add(req);
			requestQueue.notifyAll();
		}
	}

	/**
	 * Adds the three identity pairs to the caller's list itself, so the list passed in is changed.
	 * Only t and the signature fields go in the URL; everything else is form-encoded.
	 */
	private static void enqueueFormRequest(String t, ArrayList<BasicNameValuePair> params, ResponseListener listener, int mode) {
		params.add(new BasicNameValuePair("cage_owner_id", cageOwnerId));
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("sync_user_cage_id", syncUserCageId));

		UrlEncodedFormEntity entity;

		String random = String.valueOf(MathUtils.random(1, 1000000));
		String url = HttpUtils.route("http://api-server.example/apps/main/api.php?") + "t=" + t;

		try {
			entity = new UrlEncodedFormEntity(params);
			enqueueEntity(url, t, entity, listener, mode, random);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like enqueueRequest, but stores a body entity and mode; logResult stays false.
	 */
	private static void enqueueEntity(String url, String t, HttpEntity entity, ResponseListener listener, int mode,
	                                  String random) {
		Request req = new Request();
		req.callback = listener;
		req.url = url;
		req.apiName = t;
		req.mode = mode;
		req.entity = entity;

		req.signature = AppUtils.md5(random + "YOUR_SIGNATURE_SALT" + userId);
		req.url += "&sig=" + req.signature + "&r=" + random + "&v=" + appVersion + "&configVersion="
                + BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);

		synchronized (requestQueue) {
			requestQueue.add(req);
			requestQueue.notifyAll();
		}
	}

    /**
     * Reports when the user config enables handled-error reporting, or when no UserDataManager
     * exists yet (&& binds tighter than ||). When the manager exists but userData is null, nothing
     * is sent. Each report runs on a new thread, so the caller does not wait for the network.
     */
    public static void reportException(String message, Context context) {
        if (UserDataManager.getInstance() != null && UserDataManager.getInstance().userData != null
                && UserDataManager.getInstance().userData.config.sendHandledErrors
                || UserDataManager.getInstance() == null) {
            ExceptionReporter exceptionReporter = new ExceptionReporter(context, message);
            exceptionReporter.start();
        }
    }

	public static void setOfferEndDate(int userOfferID, ResponseListener listener) {
		String params = "user_offer_id=" + userOfferID;
		sendSimpleRequest("set_offer_end_date", params, listener);
	}
}
