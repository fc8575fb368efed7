// Stand-in for the game's server: api.php calls, ads, notifications, crash reports and downloads, on 127.0.0.1 over in-memory state.
package com.calnoria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer implements HttpHandler {

	public static boolean allowStorePurchases = false;
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static final List<Map<String, String>> crashReports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static File assetsDir = new File("src/main/assets");

	private static HttpServer server;
	private static GameServer instance;

	private final JSONObject data;
	private final JSONObject config;
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private int nextId = 1000;

	public static void main(String[] args) throws Exception {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	public static int start() throws IOException {
		return start(0);
	}

	public static synchronized int start(int port) throws IOException {
		stop();
		calls.clear();
		crashReports.clear();
		instance = new GameServer();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", instance);
		server.start();
		System.setProperty("birdland.server", "http://127.0.0.1:" + server.getAddress().getPort());
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized int getPort() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	public static synchronized JSONObject user(String userId) {
		if (instance == null) {
			return null;
		}
		synchronized (instance) {
			return instance.users.get(userId);
		}
	}

	private GameServer() throws IOException {
		InputStream in = GameServer.class.getResourceAsStream("server_data.json");
		if (in == null) {
			in = new FileInputStream("stubs/com/calnoria/server/server_data.json");
		}
		try {
			data = new JSONObject(new String(read(in), "UTF-8"));
			config = data.getJSONObject("config");
			JSONArray seeded = data.getJSONArray("users");
			for (int i = 0; i < seeded.length(); i++) {
				newUser(seeded.getJSONObject(i), seeded.getJSONObject(i).getString("user_id"), "seeded");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			if (path.endsWith("exception.php")) {
				crashReports.add(p);
				body = "ok".getBytes("UTF-8");
			} else if (path.endsWith(".php")) {
				calls.add(p.get("t"));
				JSONObject response;
				synchronized (this) {
					try {
						response = api(p.get("t"), p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
					} catch (Exception e) {
						response = error(String.valueOf(e));
					}
				}
				body = response.toString().getBytes("UTF-8");
			} else {
				File f = new File(assetsDir, path).getCanonicalFile();
				if (f.isFile() && f.getPath().startsWith(assetsDir.getCanonicalPath() + File.separator)) {
					body = Files.readAllBytes(f.toPath());
				} else {
					code = 404;
					body = new byte[0];
				}
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject api(String t, Map<String, String> p, String host) throws JSONException {
		JSONObject u = users.get(p.get("user_id"));
		JSONObject r = new JSONObject().put("status", "ok");
		if ("check_new_user".equals(t)) {
			for (JSONObject other : users.values()) {
				if (other.getString("device").equals(p.get("exp"))) {
					return r.put("status", "1").put("user_id", other.getString("user_id")).put("socialin_id", "-1");
				}
			}
			return r.put("status", "0");
		} else if ("get_user_info".equals(t)) {
			if (u == null) {
				u = newUser(data.getJSONObject("new_user"), String.valueOf(nextId++), opt(p, "armando", ""));
			}
			String[][] kept = { { "money", "money" }, { "exp", "experience" }, { "feather", "feather" } }; // the client's unsynced totals, -1 when none
			for (String[] key : kept) {
				if (Integer.parseInt(opt(p, key[0], "-1")) >= 0) {
					u.put(key[1], Integer.parseInt(p.get(key[0])));
				}
			}
			if (p.containsKey("update_socialin_id")) {
				u.put("socialin_id", p.get("update_socialin_id"));
			}
			JSONObject cage = u.getJSONArray("cages").getJSONObject(0);
			grow(cage.getJSONArray("parrots"));
			JSONArray cages = summaries(u).put(0, cage);
			currency(u, r).put("name", u.getString("name")).put("has_name", u.getString("name").length() > 0 ? 1 : 0).put("socialin_id", u.optString("socialin_id", "-1"));
			r.put("config", config).put("cages", cages).put("current_theme", cage.getString("current_theme")).put("neighbors", profiles(u.getJSONArray("neighbors")));
			r.put("gifts", u.getJSONArray("gifts")).put("offers", u.getJSONArray("offers")).put("claimed_goals", u.getJSONArray("claimed_goals"))
					.put("ad_ids", u.getJSONArray("ad_ids")).put("cross_breed_log", u.getJSONArray("cross_breed_log"))
					.put("daily_bonus", data.getJSONObject("daily_bonus")).put("open_gift_price", data.getInt("open_gift_price"));
			r.put("cross_breed_count_left", u.getInt("cross_breed_count_left")).put("cross_breed_time_left", 0);
			if (p.containsKey("get_unlocked_goods")) {
				r.put("unlocked_goods", u.getJSONArray("unlocked_goods"));
			}
			if (p.containsKey("get_roulette_goods")) {
				r.put("roulette_goods", u.getJSONArray("roulette_goods"));
			}
			return r;
		} else if ("get_all_ads".equals(t)) {
			return r.put("values", data.getJSONArray("ads"));
		} else if ("get_notifications".equals(t)) {
			return r.put("notifications", data.getJSONArray("notifications")).put("configData", new JSONObject().put("set_notification_alarm", config.optInt("set_notification_alarm")));
		} else if ("get_cage_info".equals(t)) {
			JSONObject owner = users.get(p.get("cage_owner_id"));
			if (owner == null) {
				return error("no such user");
			}
			JSONObject cage = findCage(opt(p, "sync_user_cage_id", ""));
			if (cage == null || !cage.getString("user_id").equals(owner.getString("user_id"))) {
				cage = owner.getJSONArray("cages").getJSONObject(0);
			}
			grow(cage.getJSONArray("parrots"));
			copyInto(cage, r);
			return r.put("cages", summaries(owner));
		} else if ("get_resources".equals(t)) {
			JSONObject cage = findCage(opt(p, "sync_user_cage_id", ""));
			if (cage == null) {
				return error("no such cage");
			}
			JSONArray birds = new JSONArray(), xmls = new JSONArray(), items = new JSONArray();
			List<String> seen = new ArrayList<String>();
			JSONArray parrots = cage.getJSONArray("parrots");
			for (int i = 0; i < parrots.length(); i++) {
				JSONObject res = birdResources(parrots.getJSONObject(i), "");
				if (!seen.contains("b" + parrots.getJSONObject(i).getString("colors"))) {
					seen.add("b" + parrots.getJSONObject(i).getString("colors"));
					birds.put(res.getJSONObject("bird"));
				}
				if (!seen.contains(res.getString("bird_xml"))) {
					seen.add(res.getString("bird_xml"));
					xmls.put(res.getString("bird_xml"));
				}
			}
			JSONArray cageItems = cage.getJSONArray("items");
			for (int i = 0; i < cageItems.length(); i++) {
				String pack = cageItems.getJSONObject(i).getString("pack_id");
				if (!seen.contains("i" + pack)) {
					seen.add("i" + pack);
					JSONObject res = itemResources(cageItems.getJSONObject(i), "").getJSONObject("item");
					items.put(new JSONObject().put("name", pack).put("embed", 0).put("images", res.getJSONArray("images")));
				}
			}
			return r.put("url", url(host, p)).put("birds", birds).put("birds_xmls", xmls).put("items", items)
					.put("back", "backgrounds/" + cage.getString("current_theme") + ".png");
		} else if ("get_shop_items".equals(t)) {
			return r.put("parrots", data.getJSONObject("shop").getJSONArray("parrots")).put("items", data.getJSONObject("shop").getJSONArray("items"));
		} else if ("get_goals".equals(t)) {
			return r.put("values", data.getJSONArray("goals"));
		} else if ("get_user_collections".equals(t)) {
			return r.put("values", data.getJSONArray("collections"));
		} else if ("get_user_roulette_goods".equals(t)) {
			return r.put("values", (u == null ? data : u).getJSONArray("roulette_goods"));
		} else if ("get_random_users".equals(t) || "search_user_by_name".equals(t)) {
			JSONArray list = new JSONArray();
			String search = opt(p, "search_text", "").toLowerCase();
			for (JSONObject other : users.values()) {
				if (other != u && other.getString("name").toLowerCase().contains(search)) {
					list.put(profile(other));
				}
			}
			return r.put("users", list);
		}
		if (u == null) {
			return error("no such user");
		}
		JSONObject cage = findCage(opt(p, "sync_user_cage_id", ""));
		if (cage == null || !cage.getString("user_id").equals(u.getString("user_id"))) {
			cage = u.getJSONArray("cages").getJSONObject(0);
		}
		if ("buy_item".equals(t) || "buy_parrot".equals(t)) {
			earn(u, p);
			boolean bird = "buy_parrot".equals(t);
			JSONObject entry = find(data.getJSONObject("shop").getJSONArray(bird ? "parrots" : "items"), bird ? "parrot_id" : "item_id", p.get(bird ? "parrot_id" : "item_id"));
			if (entry == null) {
				return error("no such good");
			}
			if (!"1".equals(p.get("free")) && !pay(u, entry.optInt("price"), entry.optInt("buy_price_feather"))) {
				return error("not enough coins");
			}
			if (bird) {
				JSONObject b = newBird(entry.getString("parrot_id"), opt(p, "name", entry.getString("name")), Integer.parseInt(opt(p, "gender", "1")), opt(p, "stage", "adult"));
				add(u, cage, "parrots", b, config.getInt("buy_parrot_exp"));
				return currency(u, r).put("parrot", b).put("resources", birdResources(b, url(host, p)));
			}
			JSONObject item = newItem(entry.getString("item_id"), cage.getString("user_cage_id"), opt(p, "position", ""));
			add(u, cage, "items", item, config.getInt("buy_item_exp"));
			return currency(u, r).put("item", item).put("resources", itemResources(item, url(host, p)));
		} else if ("buy_theme".equals(t) || "set_theme".equals(t)) {
			String id = p.containsKey("theme_id") ? p.get("theme_id") : p.get("item_id");
			JSONObject entry = find(data.getJSONObject("shop").getJSONArray("items"), "item_id", id);
			if (entry == null) {
				return error("no such theme");
			}
			if ("buy_theme".equals(t) && !pay(u, entry.optInt("price"), entry.optInt("buy_price_feather"))) {
				return error("not enough coins");
			}
			cage.put("current_theme", id);
			return currency(u, r).put("from_embed", 0);
		} else if ("unlock_good".equals(t)) {
			if (!pay(u, 0, config.optInt(p.get("good_type") + "_unlock_feather"))) {
				return error("not enough feathers");
			}
			int unlockId = nextId++;
			u.getJSONArray("unlocked_goods").put(new JSONObject().put("id", unlockId).put("type", p.get("good_type")).put("good_id", Integer.parseInt(p.get("good_id"))));
			return currency(u, r).put("unlock_id", unlockId);
		} else if ("add_cage".equals(t)) {
			boolean garden = "garden".equals(p.get("type"));
			JSONArray slots = config.getJSONArray(garden ? "gardens" : "cages");
			int index = Integer.parseInt(p.get("cage_index"));
			if (index >= slots.length() || slots.getJSONObject(index).getInt("level") > level(u)) {
				return error("cage not available");
			}
			JSONObject slot = slots.getJSONObject(index);
			boolean coin = "coin".equals(slot.getString("type"));
			if (!pay(u, coin ? slot.getInt("price") : 0, coin ? 0 : slot.getInt("price"))) {
				return error("not enough coins");
			}
			JSONObject newCage = newCage(u, garden ? "garden" : "cage", cage.getString("current_theme"));
			u.getJSONArray("cages").put(newCage);
			return currency(u, r).put("user_cage", newCage);
		} else if ("google_checkout_callback".equals(t) || "amazon_inapp_purchase".equals(t) || "offer_purchase".equals(t)) {
			if (!allowStorePurchases) {
				return error("purchase not verified").put("exist", 1).put("exists", 1);
			}
			remove(u.getJSONArray("offers"), "offer_id", opt(p, "offer_id", "")); // its coins, feathers and bird come through the client's sync and free buy
			JSONObject packages = config.getJSONObject("payment_packages");
			String type = opt(p, "good_type", "");
			JSONArray skus = packages.optJSONArray(type + "_skus");
			for (int i = 0; skus != null && i < skus.length(); i++) {
				if (skus.getString(i).equals(p.get("good_sku"))) {
					String key = "coin".equals(type) ? "money" : "feather";
					u.put(key, u.getInt(key) + packages.getJSONArray(type).getJSONArray(i).getInt(1));
				}
			}
			return currency(u, r).put("exist", 0).put("exists", 0);
		} else if ("breeding".equals(t) || "crossbreeding".equals(t)) {
			return breed(u, p, "crossbreeding".equals(t), r, url(host, p));
		} else if ("get_cross_breeded_parrots".equals(t)) {
			return r.put("cross_breed_log", u.getJSONArray("cross_breed_log"));
		} else if ("sync_cage".equals(t)) {
			earn(u, p);
			u.put("money", u.getInt("money") + Integer.parseInt(opt(p, "money", "0")));
			u.put("experience", u.getInt("experience") + Integer.parseInt(opt(p, "exp", "0")));
			u.put("feather", u.getInt("feather") + Integer.parseInt(opt(p, "feather", "0")));
			JSONArray items = new JSONArray(opt(p, "items", "[]"));
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = findIn(u, "items", "user_item_id", items.getJSONObject(i).getString("user_item_id"));
				if (item != null) {
					item.put("current_value", items.getJSONObject(i).getString("value"));
				}
			}
			JSONArray parrots = new JSONArray(opt(p, "parrots", "[]"));
			for (int i = 0; i < parrots.length(); i++) {
				JSONObject sent = parrots.getJSONObject(i);
				JSONObject b = findIn(u, "parrots", "user_parrot_id", sent.getString("user_parrot_id"));
				String[] keys = {"happiness", "hunger", "stage", "can_breed"};
				for (int k = 0; b != null && k < keys.length; k++) {
					if (sent.has(keys[k])) {
						b.put(keys[k], sent.get(keys[k]));
					}
				}
			}
			JSONArray expired = new JSONArray(opt(p, "expired_gifts", "[]"));
			for (int i = 0; i < expired.length(); i++) {
				JSONObject gift = find(u.getJSONArray("gifts"), "id", expired.getString(i));
				if (gift != null) {
					gift.put("status", 1);
				}
			}
			return currency(u, r);
		} else if ("set_items_position".equals(t)) {
			JSONArray moved = new JSONArray(opt(p, "json", "[]"));
			for (int i = 0; i < moved.length(); i++) {
				JSONObject item = findIn(u, "items", "user_item_id", moved.getJSONObject(i).getString("user_item_id"));
				if (item != null) {
					item.put("position", moved.getJSONObject(i).getString("position"));
				}
			}
			return r;
		} else if ("clean_cage".equals(t) || "set_open_chest".equals(t) || "set_cage_name".equals(t)) {
			JSONObject target = findCage(opt(p, "user_cage_id", ""));
			if (target == null || !"set_open_chest".equals(t) && !target.getString("user_id").equals(u.getString("user_id"))) {
				return error("no such cage");
			}
			if ("clean_cage".equals(t)) {
				target.put("dirty", 0);
			} else if ("set_open_chest".equals(t)) {
				target.put("cageChestMoneyIsUsed", 1);
			} else {
				target.put("name", p.get("name"));
			}
			return r;
		} else if ("set_parrot_name".equals(t) || "sell_parrot".equals(t) || "change_parrot_cage".equals(t)) {
			JSONObject b = findIn(u, "parrots", "user_parrot_id", p.get("user_parrot_id"));
			if (b == null) {
				return error("no such bird");
			}
			if ("set_parrot_name".equals(t)) {
				b.put("name", p.get("name"));
			} else {
				JSONObject target = "sell_parrot".equals(t) ? null : findCage(p.get("user_cage_id"));
				if (target == null && "change_parrot_cage".equals(t)) {
					return error("no such cage");
				}
				moveTo(u, "parrots", "user_parrot_id", b, target);
				if (target == null) {
					u.put("money", u.getInt("money") + b.optInt("sell_price_coins"));
					u.put("experience", u.getInt("experience") + b.optInt("sell_exp"));
				}
			}
			return currency(u, r);
		} else if ("sell_item".equals(t) || "change_item_cage".equals(t)) {
			JSONObject item = findIn(u, "items", "user_item_id", p.get("user_item_id"));
			JSONObject target = "sell_item".equals(t) ? null : findCage(p.get("user_cage_id"));
			if (item == null || target == null && "change_item_cage".equals(t)) {
				return error("no such item or cage");
			}
			moveTo(u, "items", "user_item_id", item, target);
			if (target == null) {
				u.put("money", u.getInt("money") + item.optInt("sell_price_coins"));
			}
			return currency(u, r);
		} else if ("claim_pearl".equals(t)) {
			JSONObject item = findIn(u, "items", "user_item_id", p.get("user_item_id"));
			if (item == null || !"producer".equals(item.optString("type")) || System.currentTimeMillis() - item.optLong("claimed_at") < config.getInt("oyster_produce_time") * 1000L) {
				return error("nothing to claim");
			}
			item.put("claimed_at", System.currentTimeMillis()).put("claim_time", config.getInt("oyster_produce_time"));
			return r;
		} else if ("claim_collection_reward".equals(t)) {
			JSONObject collection = find(data.getJSONArray("collections"), "id", p.get("collection_id"));
			if (collection == null) {
				return error("no such collection");
			}
			JSONObject reward = new JSONObject(collection.getString("reward"));
			return grant(u, cage, reward.has("Item") ? "item" : reward.has("Bird") ? "bird" : "none", reward.optString(reward.has("Item") ? "Item" : "Bird"), p, currencyReward(u, reward, r), url(host, p));
		} else if ("claim_roulette_reward".equals(t)) {
			JSONObject combination = find(config.getJSONArray("roulette_combination"), "id", p.get("good_id"));
			return combination == null ? grant(u, cage, p.get("type"), p.get("good_id"), p, r, url(host, p))
					: grant(u, cage, combination.getString("type"), combination.getString("good_id"), p, r, url(host, p));
		} else if ("set_ad_reward_recieved".equals(t)) {
			String type = p.get("reward_type");
			u.getJSONArray("ad_ids").put(Integer.parseInt(p.get("ad_id")));
			if ("feather".equals(type)) {
				u.put("feather", u.getInt("feather") + Integer.parseInt(p.get("reward_value")));
			}
			return grant(u, cage, "creature".equals(type) ? "bird" : type, p.get("reward_value"), p, r, url(host, p));
		} else if ("open_easter_gift".equals(t)) {
			JSONObject gift = remove(u.getJSONArray("gifts"), "id", p.get("gift_id"));
			if (gift == null) {
				return error("no such gift");
			}
			String type = gift.getString("type");
			if ("coin".equals(type) || "feather".equals(type)) {
				String key = "coin".equals(type) ? "money" : "feather";
				u.put(key, u.getInt(key) + gift.getInt("good_id"));
			}
			return grant(u, cage, type, gift.getString("good_id"), p, r, url(host, p));
		} else if ("add_gift_for_friend".equals(t)) {
			JSONObject receiver = users.get(p.get("receiver_id"));
			if (receiver == null) {
				return error("no such user");
			}
			receiver.getJSONArray("gifts").put(new JSONObject().put("id", nextId++).put("good_id", Integer.parseInt(p.get("good_id")))
					.put("type", p.get("good_type")).put("claim_time", 0).put("expire_time", 7 * 24 * 3600)
					.put("sender_id", u.getString("user_id")).put("sender_name", u.getString("name")).put("message", opt(p, "message", ""))
					.put("user_item_id", Integer.parseInt(opt(p, "referenced_item_id", "0"))).put("status", 0));
			return r;
		} else if ("add_neighbor".equals(t) || "remove_neighbor".equals(t)) {
			JSONObject other = users.get(p.get("neighbor_id"));
			if (other == null) {
				return error("no such user");
			}
			remove(u.getJSONArray("neighbors"), null, other.getString("user_id"));
			if ("add_neighbor".equals(t)) {
				u.getJSONArray("neighbors").put(other.getString("user_id"));
				r.put("neighbor", profile(other));
			}
			return r;
		} else if ("rename_user_name".equals(t)) {
			u.put("name", p.get("update_name"));
			return r.put("name", u.getString("name"));
		} else if ("sync".equals(t)) {
			JSONObject sync = new JSONObject(opt(p, "sync", "{}"));
			JSONArray goals = sync.optJSONArray("claimed_goals");
			for (int i = 0; goals != null && i < goals.length(); i++) {
				u.getJSONArray("claimed_goals").put(goals.get(i));
			}
			JSONArray goods = sync.optJSONArray("roulette_goods");
			for (int i = 0; goods != null && i < goods.length(); i++) {
				String id = goods.getJSONObject(i).keys().next();
				JSONObject good = find(u.getJSONArray("roulette_goods"), "id", id);
				if (good != null) {
					good.put("count", goods.getJSONObject(i).getInt(id));
				}
			}
			return r.put("collections", 1).put("claimed_goals", 1).put("roulette_goods", 1);
		} else if ("connect_fb".equals(t) || "connect_google_plus".equals(t)) {
			String key = p.containsKey("fbId") ? "fb_id" : "google_plus_id";
			String id = p.containsKey("fbId") ? p.get("fbId") : p.get("google_plus_id");
			for (JSONObject other : users.values()) {
				if (other != u && id.equals(other.optString(key))) {
					return r.put("status", "replace").put("restoringUserId", other.getString("user_id")).put("restoringUserLvl", level(other));
				}
			}
			u.put(key, id);
			return r.put("status", "add");
		}
		return r;
	}

	private JSONObject breed(JSONObject u, Map<String, String> p, boolean cross, JSONObject r, String url) throws JSONException {
		JSONObject mother = findIn(u, "parrots", "user_parrot_id", p.get("mother_id"));
		JSONObject father = findIn(u, "parrots", "user_parrot_id", p.get("father_id"));
		if (mother == null || father == null || mother == father || !"adult".equals(mother.getString("stage")) || !"adult".equals(father.getString("stage"))) {
			return error("these birds cannot breed");
		}
		int free = u.getInt("cross_breed_count_left");
		JSONObject elixir = p.containsKey("elixir_id") ? find(config.getJSONArray("elixir"), "id", p.get("elixir_id")) : null;
		int a = mother.optInt("breed_price_coin"), b = father.optInt("breed_price_coin"), coins = a == 0 || b == 0 ? a + b : Math.min(a, b);
		if (cross ? !pay(u, free > 0 ? 0 : config.getInt("cross_breeding_price"), elixir == null ? 0 : elixir.getInt("price"))
				: !pay(u, coins, coins > 0 ? 0 : Math.min(mother.optInt("breed_price_feather"), father.optInt("breed_price_feather")))) {
			return error("not enough coins");
		}
		JSONObject parent = Math.random() < 0.5 ? mother : father;
		if (cross) {
			u.put("cross_breed_count_left", Math.max(0, free - 1));
			JSONArray shop = data.getJSONObject("shop").getJSONArray("parrots");
			for (int i = 0; i < shop.length(); i++) {
				JSONObject e = shop.getJSONObject(i);
				boolean kin = e.getString("specie").equals(mother.getString("specie")) || e.getString("specie").equals(father.getString("specie"));
				if (kin && (elixir != null ? e.optInt("price") > parent.optInt("price") : Math.random() < 0.3)) {
					parent = e;
				}
			}
		}
		JSONObject child = newBird(parent.getString("parrot_id"), "Chick", Math.random() < 0.5 ? 1 : 0, "egg");
		JSONObject cage = findCage(mother.getString("user_cage_id"));
		add(u, cage, "parrots", child, config.getInt(cross ? "cross_breeding_exp" : "breeding_exp"));
		if (cross) {
			u.getJSONArray("cross_breed_log").put(new JSONObject().put("parrot_id_mother", mother.getString("parrot_id")).put("parrot_id_father", father.getString("parrot_id"))
					.put("parrot_id", child.getString("parrot_id")).put("user_parrot_id", child.getString("user_parrot_id"))
					.put("user_cage_id", cage.getString("user_cage_id")).put("name", child.getString("name")).put("elixir_id", elixir == null ? 0 : elixir.getInt("id")));
		}
		return currency(u, r).put("parrot", child).put("resources", birdResources(child, url))
				.put("cross_breed_count_left", u.getInt("cross_breed_count_left")).put("cross_breed_time_left", 0).put("is_cross_breeding", cross ? 1 : 0);
	}

	private JSONObject grant(JSONObject u, JSONObject cage, String type, String goodId, Map<String, String> p, JSONObject r, String url) throws JSONException {
		if ("item".equals(type)) {
			JSONObject item = newItem(goodId, cage.getString("user_cage_id"), opt(p, "position", ""));
			if (item == null) {
				return error("no such good");
			}
			add(u, cage, "items", item, 0);
			r.put("item", item).put("resources", itemResources(item, url));
		} else if ("bird".equals(type)) {
			JSONObject b = newBird(goodId, null, 1, "adult");
			if (b == null) {
				return error("no such good");
			}
			add(u, cage, "parrots", b, 0);
			r.put("parrot", b).put("resources", birdResources(b, url));
		}
		return currency(u, r).put("from_embed", 0);
	}

	private JSONObject currencyReward(JSONObject u, JSONObject reward, JSONObject r) throws JSONException {
		u.put("money", u.getInt("money") + reward.optInt("Coin"));
		u.put("feather", u.getInt("feather") + reward.optInt("Feather"));
		u.put("experience", u.getInt("experience") + reward.optInt("Exp"));
		if (reward.has("Theme")) {
			r.put("theme_id", reward.getString("Theme"));
		}
		return r;
	}

	private JSONObject newUser(JSONObject template, String id, String device) throws JSONException {
		JSONObject u = new JSONObject().put("user_id", id).put("name", template.getString("name")).put("device", device)
				.put("money", template.getInt("money")).put("feather", template.getInt("feather")).put("experience", template.getInt("experience"))
				.put("cross_breed_count_left", config.getInt("free_cross_breeding_count")).put("cages", new JSONArray())
				.put("neighbors", new JSONArray()).put("gifts", new JSONArray()).put("offers", new JSONArray())
				.put("claimed_goals", new JSONArray()).put("unlocked_goods", new JSONArray()).put("cross_breed_log", new JSONArray()).put("ad_ids", new JSONArray())
				.put("roulette_goods", new JSONArray(data.getJSONArray("roulette_goods").toString()));
		JSONArray offers = data.getJSONArray("offers");
		for (int i = 0; i < offers.length(); i++) {
			u.getJSONArray("offers").put(new JSONObject(offers.getJSONObject(i).toString()).put("end_date", System.currentTimeMillis() / 1000 + offers.getJSONObject(i).getLong("duration")));
		}
		JSONObject cage = newCage(u, "cage", template.getString("theme"));
		u.getJSONArray("cages").put(cage);
		JSONArray birds = template.getJSONArray("birds");
		for (int i = 0; i < birds.length(); i++) {
			cage.getJSONArray("parrots").put(newBird(birds.getString(i), null, i % 2 == 0 ? 1 : 0, "adult").put("user_cage_id", cage.getString("user_cage_id")));
		}
		JSONArray items = template.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			cage.getJSONArray("items").put(newItem(items.getString(i), cage.getString("user_cage_id"), ""));
		}
		users.put(id, u);
		return u;
	}

	private JSONObject newCage(JSONObject u, String type, String theme) throws JSONException {
		return new JSONObject().put("user_cage_id", String.valueOf(nextId++)).put("user_id", u.getString("user_id")).put("type", type)
				.put("name", "").put("current_theme", theme).put("max_parrot", "garden".equals(type) ? 10 : 6).put("dirty", 0)
				.put("screen_width", 800).put("screen_height", 480).put("cageChestMoneyIsUsed", 0).put("from_embed", 0)
				.put("items", new JSONArray()).put("parrots", new JSONArray());
	}

	private JSONObject newBird(String parrotId, String name, int gender, String stage) throws JSONException {
		JSONObject entry = find(data.getJSONObject("shop").getJSONArray("parrots"), "parrot_id", parrotId);
		if (entry == null) {
			return null;
		}
		JSONObject b = new JSONObject(entry.toString());
		return grow(b.put("user_parrot_id", String.valueOf(nextId++)).put("name", name == null || name.equals("") ? entry.getString("name") : name)
				.put("gender", gender).put("stage", stage).put("happiness", 80).put("hunger", 80)
				.put("egg_period", config.getInt("egg_period")).put("teen_period", config.getInt("teen_period"))
				.put("birthdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("can_breed", 1).put("from_embed", 0)
				.put("laid", System.currentTimeMillis() - ("egg".equals(stage) ? 0 : 60000L * config.getInt("egg_period")))); // when it was, or would have been, an egg
	}

	/** The bird's stage and age (its seconds left in it) as they follow from when it was laid and the config's periods; a stage never goes back. */
	private JSONObject grow(JSONObject b) throws JSONException {
		long egg = 60L * config.getInt("egg_period"), teen = egg + 60L * config.getInt("teen_period");
		long seconds = (System.currentTimeMillis() - b.getLong("laid")) / 1000;
		String stage = b.getString("stage");
		stage = "adult".equals(stage) || seconds >= teen ? "adult" : "egg".equals(stage) && seconds < egg ? "egg" : "teenage";
		return b.put("stage", stage).put("age", "egg".equals(stage) ? egg - seconds : "teenage".equals(stage) ? teen - seconds : 30);
	}

	private void grow(JSONArray parrots) throws JSONException {
		for (int i = 0; i < parrots.length(); i++) {
			grow(parrots.getJSONObject(i));
		}
	}

	private JSONObject newItem(String itemId, String cageId, String position) throws JSONException {
		JSONObject entry = find(data.getJSONObject("shop").getJSONArray("items"), "item_id", itemId);
		if (entry == null || "background".equals(entry.optString("category"))) {
			return null;
		}
		JSONObject item = new JSONObject(entry.toString());
		item.put("user_item_id", String.valueOf(nextId++)).put("user_cage_id", cageId).put("current_value", String.valueOf(entry.optInt("max_value")));
		return item.put("position", position.equals("") ? entry.getString("place") : position);
	}

	private JSONObject birdResources(JSONObject b, String url) throws JSONException {
		String dir = "birds/" + b.getString("colors") + "/";
		return new JSONObject().put("url", url).put("bird_xml", "bird_xml/" + b.getString("specie") + ".xml")
				.put("bird", new JSONObject().put("images", new JSONArray().put(dir + "pack").put(dir + "pack.png")));
	}

	private JSONObject itemResources(JSONObject item, String url) throws JSONException {
		String dir = "items/" + item.getString("pack_id") + "/";
		return new JSONObject().put("url", url)
				.put("item", new JSONObject().put("from_embed", 0).put("images", new JSONArray().put(dir + "pack").put(dir + "pack.png")));
	}

	private String url(String host, Map<String, String> p) throws JSONException {
		JSONObject dirs = data.getJSONObject("res_dirs");
		return host + dirs.optString(opt(p, "size", "medium"), dirs.getString("medium"));
	}

	private void add(JSONObject u, JSONObject cage, String list, JSONObject thing, int exp) throws JSONException {
		thing.put("user_cage_id", cage.getString("user_cage_id"));
		cage.getJSONArray(list).put(thing);
		u.put("experience", u.getInt("experience") + exp);
	}

	private void moveTo(JSONObject u, String list, String key, JSONObject thing, JSONObject target) throws JSONException {
		JSONArray cages = u.getJSONArray("cages");
		for (int i = 0; i < cages.length(); i++) {
			remove(cages.getJSONObject(i).getJSONArray(list), key, thing.getString(key));
		}
		if (target != null) {
			add(u, target, list, thing, 0);
		}
	}

	private boolean pay(JSONObject u, int coins, int feathers) throws JSONException {
		if (u.getInt("money") < coins || u.getInt("feather") < feathers) {
			return false;
		}
		u.put("money", u.getInt("money") - coins).put("feather", u.getInt("feather") - feathers);
		return true;
	}

	private void earn(JSONObject u, Map<String, String> p) throws JSONException {
		u.put("money", u.getInt("money") + Integer.parseInt(opt(p, "sending_mon", "0")));
		u.put("feather", u.getInt("feather") + Integer.parseInt(opt(p, "sending_fet", "0")));
	}

	private int level(JSONObject u) throws JSONException {
		JSONArray table = config.getJSONArray("leveling");
		int level = 1;
		while (level < table.length() && u.getInt("experience") >= table.getInt(level)) {
			level++;
		}
		return level;
	}

	private JSONObject currency(JSONObject u, JSONObject r) throws JSONException {
		return r.put("user_id", u.getString("user_id")).put("money", u.getInt("money")).put("feather", u.getInt("feather"))
				.put("experience", u.getInt("experience")).put("level", level(u));
	}

	private JSONObject profile(JSONObject u) throws JSONException {
		return new JSONObject().put("user_id", u.getString("user_id")).put("name", u.getString("name"))
				.put("experience", u.getInt("experience")).put("level", level(u));
	}

	private JSONArray profiles(JSONArray ids) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			if (users.containsKey(ids.getString(i))) {
				list.put(profile(users.get(ids.getString(i))));
			}
		}
		return list;
	}

	private JSONArray summaries(JSONObject u) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray cages = u.getJSONArray("cages");
		for (int i = 0; i < cages.length(); i++) {
			JSONObject c = cages.getJSONObject(i);
			list.put(new JSONObject().put("user_cage_id", c.getString("user_cage_id")).put("type", c.getString("type")).put("name", c.getString("name"))
					.put("max_parrot", c.getInt("max_parrot")).put("cage_parrot_counts", c.getJSONArray("parrots").length()));
		}
		return list;
	}

	private JSONObject findCage(String cageId) throws JSONException {
		for (JSONObject u : users.values()) {
			JSONObject cage = find(u.getJSONArray("cages"), "user_cage_id", cageId);
			if (cage != null) {
				return cage;
			}
		}
		return null;
	}

	private JSONObject findIn(JSONObject u, String list, String key, String value) throws JSONException {
		JSONArray cages = u.getJSONArray("cages");
		for (int i = 0; i < cages.length(); i++) {
			JSONObject found = find(cages.getJSONObject(i).getJSONArray(list), key, value);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject remove(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			Object o = list.get(i);
			if (String.valueOf(key == null ? o : ((JSONObject) o).get(key)).equals(value)) {
				list.remove(i);
				return key == null ? new JSONObject() : (JSONObject) o;
			}
		}
		return null;
	}

	private static void copyInto(JSONObject from, JSONObject to) throws JSONException {
		JSONArray names = from.names();
		for (int i = 0; i < names.length(); i++) {
			to.put(names.getString(i), from.get(names.getString(i)));
		}
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("status", "error").put("error", message);
	}

	private static String opt(Map<String, String> p, String key, String fallback) {
		return p.containsKey(key) && p.get(key) != null ? p.get(key) : fallback;
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = "POST".equals(ex.getRequestMethod()) ? new String(read(ex.getRequestBody()), "UTF-8") : "";
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				String key = decode(eq < 0 ? pair : pair.substring(0, eq));
				if (!p.containsKey(key)) {
					p.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
		return p;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
