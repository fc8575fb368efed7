/*
 * Holds the shop catalogue: birds and items grouped into sorted lists that the shop screens fetch
 * by category name. On first getInstance the constructor picks a source: the cached JSON file if
 * the database is ready, the stored version equals the configured shop version and the cache
 * status is not "nok"; otherwise it asks the server. Both paths end in parseShopData, which
 * rebuilds every list, calls the listener and sets loaded. A server response is also saved to the
 * file and its version stored.
 */
package garteto.reward;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.FlingItem;
import garteto.birdland.BirdlandApi;
import garteto.database.GameDatabase;
import garteto.model.Background;
import garteto.model.Bird;

public class ShopManager {

	private static ShopManager instance;
	/**
	 * All lists are null until the first parse, and each parse replaces them, so lists held by
	 * callers go stale.
	 */
	public ArrayList<FlingItem> birds;
	public ArrayList<FlingItem> foodItems;
	public ArrayList<FlingItem> decorativeItems;
	public ArrayList<FlingItem> backgrounds;
	public ArrayList<FlingItem> promotedItems;
	public ArrayList<FlingItem> newItems;
	public ArrayList<FlingItem> catBirds;
	public ArrayList<FlingItem> dogBirds;
	public ArrayList<FlingItem> otherBirds;
	/**
	 * Called only by parses that finish after it is set; setting it later does not replay a
	 * finished parse.
	 */
	ShopDataListener listener;
	/**
	 * Resolved once, when the class loads.
	 */
	public static final String shopDataPath = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.calnoria.android.game.petgame/.cache/"+"shopdata.txt";
	/**
	 * Set at the very end of parseShopData; findItem returns null while it is false.
	 */
	public static boolean loaded = false;

	private ShopManager(){
		// clearCachedVersion stores -1 here, so the check below fails for any other configured
		// version and forces a server fetch.
		int version = GamePreferences.getInstance().getShopItemsVersion();
		JSONObject shopData = loadFromFile();
		// Use the cached shop data only if it matches the current shop version
		if (GameDatabase.getInstance().isReady() && version == UserDataManager.getInstance().userData.config.shopItemsVersion &&  shopData != null && !shopData.optString("status").equals("nok")) {
			// Parsing runs later on the UI thread, so getInstance returns before any list exists.
			BirdlandGame.getInstance().postToUiThread(new ShopLoadRunnable(this,shopData));
		} else {
			loadFromServer();
		}
	}

	/**
	 * Package-private so ShopParseTask can fall back to it; the response is parsed in
	 * ShopResponseHandler.onSuccess.
	 */
	final void loadFromServer() {
		BirdlandApi.getShopItems(new ShopResponseHandler(this));
	}

	public static ShopManager getInstance(){
		if (instance == null){
			instance = new ShopManager();
		}
		return instance;
	}

	public void setListener(ShopDataListener l){
		listener = l;
	}

	/**
	 * fromServer selects the theme handling: cached data takes background image URLs from themes
	 * saved in the database, while server data saves each background as a theme. A missing
	 * "parrots" or "items" array throws JSONException.
	 */
	public void parseShopData(JSONObject response, boolean fromServer) throws JSONException{
		JSONArray birdsArray = response.getJSONArray("parrots");
		int birdsCount = birdsArray.length();
		// The lists are reset before items are read, so an exception midway leaves them partly
		// filled and loaded unchanged.
		birds = new ArrayList<>();
		foodItems = new ArrayList<>();
		decorativeItems = new ArrayList<>();
		backgrounds = new ArrayList<>();
		promotedItems = new ArrayList<>();
		newItems = new ArrayList<>();
		catBirds = new ArrayList<>();
		dogBirds = new ArrayList<>();
		otherBirds = new ArrayList<>();

		for (int i = 0;i<birdsCount;i++){
			JSONObject bird = birdsArray.getJSONObject(i);
			Bird b = new Bird(bird);
			b.setImageUrl("http://static.assets.example/apps/shop/birds/"+b.getKey()+".png");
			birds.add(b);
            if (b.isNew() && UserDataManager.getInstance().userData.config.enableNewTab){
                newItems.add(b);
            }
			// A bird goes to exactly one species list: dog, cat, or otherBirds for every other
			// species.
			if (b.getSpecies().equals("dog")){
				dogBirds.add(b);
			}else if (b.getSpecies().equals("cat")){
				catBirds.add(b);
			}
			if (b.getSpecies().equals("dog")==false && b.getSpecies().equals("cat")==false){
				otherBirds.add(b);
			}
		}
		JSONArray itemsArray = response.getJSONArray("items");
		int itemsCount = itemsArray.length();

		// Stays null for server data or when the database read fails; in the second case the
		// backgrounds below are inserted as themes.
		ArrayList<Background> localThemes = null;
		if (!fromServer){
			try{
				localThemes = GameDatabase.getInstance().getAllThemes();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		for (int i=0;i<itemsCount;i++){
			JSONObject item = itemsArray.getJSONObject(i);
			Background c = new Background(item);
			// A promoted item goes into both promotedItems and newItems, and only when the new tab
			// is enabled.
			if (c.isPromoted() && UserDataManager.getInstance().userData.config.enableNewTab){
				promotedItems.add(c);
			}
            if (c.isPromoted() && UserDataManager.getInstance().userData.config.enableNewTab){
                newItems.add(c);
            }
			// All six categories are grouped as food, but getItemsByCategory returns this list
			// only for "food" and "interraction".
			if (c.getCategory().equals("food") || c.getCategory().equals("interraction") || c.getCategory().equals("birdhouse") || c.getCategory().equals("producer") || c.getCategory().equals("bubbler") || c.getCategory().equals("grammophon")){
				foodItems.add(c);

			}
			if (c.getCategory().equals("decorative")){
				decorativeItems.add(c);
			}
			if (c.getCategory().equals("background")){
				c.setImageUrl("http://static.assets.example/apps/shop/backgrounds/"+c.getKey()+".png");
				backgrounds.add(c);
				// For example, a cached background with key "forest" takes the image URL of the
				// saved theme "forest"; without a match the default URL stays.
				if (!fromServer && localThemes !=null){
					for (int j = 0;j < localThemes.size(); j++){
						Background theme = localThemes.get(j);
						if (theme.getKey().equals(c.getKey()) ){
							c.setImageUrl(theme.getImageUrl());
						}
					}
				}else{
					// Runs for server data, and also for cached data when no saved themes could be
					// read.
					try{
						GameDatabase.getInstance().insertTheme(c);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}else{
				c.setImageUrl("http://static.assets.example/apps/shop/items/"+c.getKey()+".png");
			}
		}

		// Only these lists are sorted; promotedItems and newItems keep their JSON order.
		Collections.sort(birds, new BirdComparator(this));
		Collections.sort(catBirds,new BirdComparator(this));
		Collections.sort(dogBirds,new BirdComparator(this));
		Collections.sort(otherBirds,new BirdComparator(this));
		Collections.sort(foodItems,new ItemComparator(this));
		Collections.sort(decorativeItems,new ItemComparator(this));
		Collections.sort(backgrounds,new ItemComparator(this));
		// The listener runs before loaded is set, so findItem called from the callback still
		// returns null.
		if (listener != null){
			listener.onShopDataReady();
		}
		loaded = true;
	}

	/**
	 * Returns the live list itself, or null for an unknown category or before the first parse.
	 */
	public ArrayList<FlingItem> getItemsByCategory(String category){
        if (category.equals("food") || category.equals("interraction")){
			return foodItems;
		}else if (category.equals("category.new")){
         	return newItems;
		}else if (category.equals("decorative")){
			return decorativeItems;
		}else if (category.equals("background")){
			return backgrounds;
		}else if (category.equals("category.birds")){
			return birds;
		}else if (category.equals("cat")){
         	return catBirds;
		}else if (category.equals("dog")){
         	return dogBirds;
		}else if (category.equals("others")){
         	return otherBirds;
        }
        return null;
    }
	
	/**
	 * Searches food, decorative and background items in that order and returns the first key
	 * match; items of other categories are never found.
	 */
	public Background findItem(String key){
		if (loaded == false){
			return null;
		}
		Background b = null;
		for (int i=0;i<foodItems.size();i++){
			b = (Background) foodItems.get(i);
			if (b.getKey().equals(key)){
				return b;
			}
		}
		for (int i=0;i<decorativeItems.size();i++){
			b = (Background) decorativeItems.get(i);
			if (b.getKey().equals(key)){
				return b;
			}
		}
		for (int i=0;i<backgrounds.size();i++){
			b = (Background) backgrounds.get(i);
			if (b.getKey().equals(key)){
				return b;
			}
		}
		return null;
	}
	
	/**
	 * Linear search over birds for the first key match; birds is null before the first parse.
	 */
	public Bird findBird(String key){
		Bird b = null;
		for (int i=0;i<birds.size();i++){
			b = (Bird) birds.get(i);
			if (b.getKey().equals(key)){
				return b;
			}
		}
		return null;
	}

	/**
	 * Writes the JSON as a single serialized String and returns false on any IO error; the close
	 * calls ignore failures, including streams that were never opened.
	 */
	public boolean saveToFile(JSONObject data){
		boolean ok = false;
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try {
			fileOut = new FileOutputStream(shopDataPath);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(data.toString());
		
			ok=true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				objectOut.close();
			}catch(Exception e){
			}
			try{
				fileOut.close();
			}catch(Exception e){
				
			}
		}
		return ok;
	}
	
	public static JSONObject loadFromFile(){
		JSONObject json = null;
		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		try {
			fileIn = new FileInputStream(shopDataPath);
			// Accepts only a String in the stream; any other class or a proxy raises
			// InvalidClassException, and the method returns null.
			objectIn = new ObjectInputStream(fileIn) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in shop data");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("Unexpected proxy class in shop data");
				}
			};

			// Returns null for a missing file, a read error or malformed JSON, which makes the
			// constructor fetch from the server.
			String data = (String) objectIn.readObject();
			json = new JSONObject(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally{
			try{
				objectIn.close();
			}catch(Exception e){
				
			}
			try{
				fileIn.close();
			}catch(Exception e){
				
			}
		}
		return json;
	}
	
	/**
	 * The cache file is kept; the version mismatch alone makes the next constructor fetch from the
	 * server.
	 */
	public void clearCachedVersion(){
		GamePreferences.getInstance().setShopItemsVersion(-1);
	}

	/**
	 * Linear search over birds; returns the first key match or null.
	 */
	public Bird findBirdByKey(String key) {
		Bird b = null;
		for (int i=0;i<birds.size();i++){
			b = (Bird) birds.get(i);
			if (b.getKey().equals(key)){
				return b;
			}
		}
		return null;
	}
}
