/*
 * Tracks which shop goods the player has unlocked, keeping the full list and, per type, the goodId
 * values used for quick ownership checks. The single instance, built on first getInstance, loads
 * unlocked goods from the game database. Later goods arrive through mergeFromJson or addOwned;
 * each new good is written to the database, appended and indexed. saveOwned does nothing until a
 * merge has run.
 */
package garteto.reward;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.database.GameDatabase;
import garteto.model.Good;

public class OwnedItemsManager {

	private static OwnedItemsManager instance;

	private ArrayList<Good> ownedItems = new ArrayList<>();
	
	/**
	 * These hold goodId, not id; goods whose type is not fish, item or theme appear only in
	 * ownedItems.
	 */
	private ArrayList<Integer> fishIds = new ArrayList<>();
	private ArrayList<Integer> itemIds = new ArrayList<>();
	private ArrayList<Integer> themeIds = new ArrayList<>();
	/**
	 * Set as soon as mergeFromJson starts, even for a null response or a failed parse.
	 */
	public boolean loaded = false;
	
	private OwnedItemsManager(){
		try{
            ownedItems = GameDatabase.getInstance().getAllUnlockedGoods();
            if (ownedItems == null) {
                ownedItems = new ArrayList<>();
            }else {
                for (int i = 0;i<ownedItems.size();i++){
                    Good good = ownedItems.get(i);
                    indexOwned(good);
                }
            }
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
	
	public static OwnedItemsManager getInstance(){
		if (instance == null){
			instance = new OwnedItemsManager();
		}
		return instance;
	}
	
	private void indexOwned(Good g){
		// Matching ignores case, so "Fish" and "FISH" both count as fish.
		if (g.type.equalsIgnoreCase("fish")){
			fishIds.add(g.goodId);
		}else if (g.type.equalsIgnoreCase("item")){
			itemIds.add(g.goodId);
		}else if (g.type.equalsIgnoreCase("theme")){
			themeIds.add(g.goodId);
		}
	}
	
	public void mergeFromJson(JSONArray response){
		try{
				loaded = true;
				if (response != null){
			        for (int i=0;i<response.length();i++){
			        	JSONObject json = response.getJSONObject(i);
			        	Good g = new Good(json);

			        	boolean contains = false;
			        	
			        	if (ownedItems != null && ownedItems.size()>0){
			        		for (int j=0;j<ownedItems.size();j++){
			        			// Duplicates are detected by the id field, not goodId, so a good
			        			// already loaded or merged is neither reinserted nor reindexed.
			        			if (ownedItems.get(j).id==g.id){
			        				contains = true;
			        				break;
			        			}
			        		}
			        	}
			        	
			        	if (contains==false){
				        	GameDatabase.getInstance().insertUnlockedGood(g);
				        	ownedItems.add(g);
				        	indexOwned(g);
			        	}
			        }
				}
				// Reached only when every entry parsed; on an exception a dialog is shown on the
				// UI thread instead.
				GamePreferences.getInstance().setUnlockedConnected(true);
		    } catch (Exception e){
		        e.printStackTrace();
		        BirdlandGame.getInstance().currentActivity.runOnUiThread(
		                new ToastRunnable2(OwnedItemsManager.this));
		    }
	}

    public void addOwned(String type, int id, int goodId) {
        Good g = new Good(type,id,goodId);
        GameDatabase.getInstance().insertUnlockedGood(g);
        ownedItems.add(g);
        indexOwned(g);
    }

    public boolean hasFish(int fishId){
		return fishIds.contains(fishId);
	}
	
	public boolean hasItem(int itemId){
		return itemIds.contains(itemId);
	}
	
	public boolean hasTheme(int themeId){
		return themeIds.contains(themeId);
	}

	/**
	 * Does nothing before a merge; afterwards it rebuilds the unlocked-goods table and clears the
	 * flag that mergeFromJson set.
	 */
	public void saveOwned(){
		if (loaded){
			GameDatabase.getInstance().recreateUnlockedGoodsTable();
			GamePreferences.getInstance().setUnlockedConnected(false);
		}
	}


}
