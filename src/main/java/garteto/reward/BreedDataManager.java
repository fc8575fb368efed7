/*
 * Keeps a process-wide cache of collections (LevelReward keyed by collection id, each with its
 * items), read from the local database and refreshed from the server when needed. The constructor
 * chooses between using the stored rows and requesting fresh data; a server reply comes back
 * through onSuccess, which merges every collection and item into the database and then calls
 * markLoaded. The other methods read the shared breedData to check completion, roll a random item
 * by level and probability, copy item state, claim rewards and add progress. loadBackground
 * unlocks a shop background, rebuilds certain birds and posts the texture load to the game thread.
 * save wipes the table and resets the stored version, which forces a refetch.
 */
package garteto.reward;

import android.os.Environment;
import android.util.SparseArray;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.animation.TimedResourceActor;
import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.database.GameDatabase;
import garteto.download.CageDownloader;
import garteto.model.Background;
import garteto.model.CollectibleInfo;
import garteto.model.CollectionItem;
import garteto.model.LevelReward;
import garteto.model.RewardBundle;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreedDataManager implements ResponseListener
{

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static BreedDataManager instance;
	/**
	 * Keyed by collection id. It stays null when collections are disabled or the database returns
	 * nothing, and parseValues replaces it with a new map.
	 */
	SparseArray<LevelReward>   breedData = null;
	/**
	 * Set only by markLoaded; save checks it before wiping the table.
	 */
	public boolean loaded = false;
	public boolean disabled = false;
	public boolean pending = false;
	
	private VoidCallback callback;

	private BreedDataManager() {
		// When disabled, breedData stays null, so the lookups below end in their catch paths:
		// getGeneInfo and getTraits return null, isComplete returns true and rollRandomTrait
		// returns 0.
		disabled = !UserDataManager.getInstance().userData.config.showCollections;	
		
		com.socialin.android.DebugLog.logInfoWithTag("isDisabled", disabled + "");
		
		if(disabled)
		{
			loaded = false;
			return;
		}
		
		// parseValues and save both write -1 here, so after either one the local and server
		// versions differ and a refetch follows.
		int localVersion = GamePreferences.getInstance().getCollectionVersion();
		int serverVersion = UserDataManager.getInstance().userData.config.collectionsVersion;

		try {
			breedData = GameDatabase.getInstance().getAllCollections();

			// The database rows are used only if they exist and were stored under the server's
			// current version.
			if(localVersion != serverVersion || breedData == null){
				BirdlandApi.getUserCollections(this);
			}
			else{

				// Even at the current version, fewer than two stored collections while Easter or
				// Christmas is enabled triggers a refetch. For example, one row with enableEaster
				// true requests the server.
				if(breedData.size() < 2 && 
						(UserDataManager.getInstance().userData.config.enableEaster || 
								UserDataManager.getInstance().userData.config.enableChristmas)){
					BirdlandApi.getUserCollections(this);	
				}
				else{
					markLoaded(); 
				}

			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}		
	}

	public static BreedDataManager getInstance(){
		if(instance == null){
			instance = new BreedDataManager();
		}
		return instance;
	}
	
	private void markLoaded() 
	{
		this.loaded = true;
		
		if(this.callback != null)
		{
			callback.onComplete();
		}
	}

	/**
	 * Merges the server list with the database by id. A matching stored collection is updated with
	 * copyFrom, written back and placed in the cache. A new one is inserted as it came from the
	 * server.
	 */
	private void parseValues(JSONObject response){
		try 
		{			
			JSONArray dataArray = response.getJSONArray("values");
			breedData = new SparseArray<LevelReward>(dataArray.length());

			// Read once before the loop, so collections inserted during this pass are not matched
			// against later entries.
			SparseArray<LevelReward> dbBreedData = GameDatabase.getInstance().getAllCollections();

			for (int i = 0; i < dataArray.length(); i++) {
				LevelReward reward = new LevelReward(dataArray.getJSONObject(i));

				boolean exists = false;

				if(dbBreedData != null && dbBreedData.size() > 0)
				{
					for (int j = 0; j < dbBreedData.size(); j++) {
						LevelReward dbCollection = dbBreedData.get(dbBreedData.keyAt(j));

						if (dbCollection.id == reward.id) 
						{
							dbCollection.copyFrom(reward);
							GameDatabase.getInstance().insertCollection(dbCollection);

							breedData.put(reward.id, dbCollection);
							exists = true;
							break;
						}
					}
				}

				if(!exists)
				{
					GameDatabase.getInstance().insertCollection(reward);
					breedData.put(reward.id, reward);
				}

				// Items are taken from the server object, not from the stored collection, and are
				// matched by id against the items stored under the same collection id.
				SparseArray<CollectionItem> items = reward.collectionItems;
				SparseArray<CollectionItem> dbItems = GameDatabase.getInstance().getCollectionItemsByCollectionId(reward.id);

				for (int j = 0; j < items.size(); j++) 
				{
					CollectionItem item = items.get(items.keyAt(j));
					exists = false;
					if(dbItems != null && dbItems.size() > 0)
					{
						for (int k = 0; k < dbItems.size(); k++) {
							CollectionItem dbItem = dbItems.get(dbItems.keyAt(k));

							if (dbItem.id == item.id) 
							{
								dbItem.copyFrom(item);
								GameDatabase.getInstance().insertCollectionItem(dbItem);
								exists = true;
								break;
							}
						}
					}

					if(!exists)
					{
						GameDatabase.getInstance().insertCollectionItem(item);
					}					
				}

			}

			// Reached only if every collection and item was merged without an exception.
			markLoaded();					
		} 
		catch (Exception e) 
		{
			// On failure the version is reset to -1 so that a later construction fetches again.
			// loaded stays false, and the error dialog is created on the UI thread.
			GamePreferences.getInstance().setCollectionVersion(-1);
			e.printStackTrace();
			BirdlandGame.getInstance().currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 1).show();
				}
			});
		}
	}

	

	public SparseArray<LevelReward> getBreedData() {
		return breedData;
	}

	/**
	 * Returns null for an unknown id, or when breedData is null, because the resulting exception
	 * is swallowed.
	 */
	public RewardBundle getGeneInfo(int selectedCollection) {
		try 
		{
			LevelReward collection = breedData.get(selectedCollection);
			if (collection != null) {
				return collection.reward;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public SparseArray<CollectionItem> getTraits(int selectedCollection) {
		try 
		{
			LevelReward collection = breedData.get(selectedCollection);
			if (collection != null) {
				return collection.collectionItems;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public SparseArray<LevelReward> getBreedDataMap() {
		return breedData;
	}

	/**
	 * True when every item has count >= maxCount, and also for an empty item list. It also returns
	 * true through the catch path for an unknown id or a null breedData.
	 */
	public boolean isComplete(int collectionId) {
		try {
			LevelReward collection = breedData.get(collectionId);

			SparseArray<CollectionItem> traits = collection.collectionItems;
			for (int i = 0; i < traits.size(); i++) {
				int key = traits.keyAt(i);
				CollectionItem item = traits.get(key);

				if (item.count < item.maxCount) {
					return false;
				}
			}
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Each item in a collection whose minLevel..maxLevel range contains the user's level gets its
	 * own roll. The passing item ids are shuffled and the first one is returned, so any passing
	 * item is equally likely. Returns 0 when nothing passes.
	 */
	public int rollRandomTrait() {
		final List<Integer> validTraitIds = new ArrayList<Integer>();

		try 
		{
			int currentLevel = UserDataManager.getInstance().userData.level;

			for (int i = 0; i < breedData.size(); i++) {
				int collectionId = breedData.keyAt(i);
				LevelReward collection = breedData.get(collectionId);

				if(currentLevel >= collection.minLevel && currentLevel <= collection.maxLevel)
				{
					SparseArray<CollectionItem> traits = collection.collectionItems;
					for (int j = 0; j < traits.size(); j++) {
						CollectionItem trait = traits.get(traits.keyAt(j));

						// Math.random() is in [0,1), so this gives an integer from 1 to 100. An
						// item with probability 30 passes on rolls 1 to 30, which is 30% of the
						// time.
						int roll = (int) (Math.random() * 100 + 1);
						if (roll <= trait.probability) {
							validTraitIds.add(traits.keyAt(j));
						}
					}
				}				
			}

			if (validTraitIds.size() > 0) 
			{
				if (validTraitIds.size() > 1) {
					Collections.shuffle(validTraitIds);
				}
				return validTraitIds.get(0);
			}				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return 0;
	}

	// Copies all traits of the first collection that contains the given trait
	public SparseArray<CollectibleInfo> copyTraitsFor(int targetTraitId) {
		// Stays null when no collection holds the id.
		SparseArray<CollectibleInfo> traitInfo = null;

		try 
		{
			for (int i = 0; i < breedData.size(); i++) 
			{
				int key = breedData.keyAt(i);
				LevelReward collection = breedData.get(key);
				SparseArray<CollectionItem> traits = collection.collectionItems;
				for (int j = 0; j < traits.size(); j++) 
				{
					if (traits.keyAt(j) == targetTraitId) 
					{
						// Builds a new CollectibleInfo from each item's id, count, position and
						// collectionId, keyed like the source map.
						traitInfo = new SparseArray<CollectibleInfo>(traits.size());
						for (int k = 0; k < traits.size(); k++) {
							int traitId = traits.keyAt(k);
							CollectionItem trait = traits.get(traitId);
							traitInfo.put(traitId, new CollectibleInfo(trait.id, trait.count, trait.position, trait.collectionId));
						}
						return traitInfo;
					}
				}			
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return traitInfo;
	}

	public void requestBreed(int collectionId, boolean isGetNew) {

		// Claims only a complete collection, unless isGetNew forces the claim.
		if (isComplete(collectionId) || isGetNew) {
			
			BirdlandGame.getInstance().activity.showLoading("");

			// Collections 1 and 2 send their stored reward cursor; any other id sends -1.
			int cursor = -1;
			if(collectionId == 1)
			{
				cursor = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
			}
			else if(collectionId == 2)
			{
				cursor = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
			}

			// The handler receives this manager together with the id and flag, so it can act on
			// the claim result.
			BirdlandApi.claimCollectionReward(
					collectionId + "",
					UserDataManager.getInstance().getSelectedCage().cageId, 
					cursor,
					Paths.size,
					new ItemResponseHandler(this, collectionId, isGetNew));
		} 
	}

	public void loadBackground(final boolean isFullScreen, final String backgroundId)
	{
		String remotePath = "backgrounds/" + backgroundId + ".png";
		// This is the cache location under external storage. Its existence decides whether the
		// download step runs.
		String localPath = "/Android/data/com.calnoria.android.game.petgame/.cache/" + remotePath;		
		File localFile = new File(Environment.getExternalStorageDirectory().getPath() + localPath);	

		// Marks the first shop background whose name matches the id, ignoring case, as unlocked.
		for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); i++) 
		{
			Background background = (Background) ShopManager.getInstance().backgrounds.get(i);
			if(backgroundId.equalsIgnoreCase(background.getName()))
			{
				background.setUnlocked(true);
				break;
			}
		}

		boolean finish = false;

		// Birds rebuilt below are hidden only when background "28" is loaded.
		if(backgroundId.equals("28"))
		{
			finish = true;
		}

		// Birds of species "53", "73" or "99" whose stage is not 1 are removed and added again
		// with the new hidden flag. The old actor is detached only after its replacement is added.
		for (int i = 0; i < GameStage.instance.cageInfo.parrots.size(); i++) 
		{			
			if(GameStage.instance.cageInfo.parrots.get(i).stage != 1
					&&(GameStage.instance.cageInfo.parrots.get(i).species.equals("53") 
							|| GameStage.instance.cageInfo.parrots.get(i).species.equals("73")
							|| GameStage.instance.cageInfo.parrots.get(i).species.equals("99")))
			{					
				TimedResourceActor birdActor = (TimedResourceActor) GameStage.instance.removeBirdById(GameStage.instance.cageInfo.parrots.get(i).userParrotId);
				GameStage.instance.cageInfo.parrots.get(i).hidden = finish;
				GameScreen.instance.addBird(GameStage.instance.cageInfo.parrots.get(i));
				birdActor.remove();					
			}
		}

		// The file is already cached, so the texture load is posted straight to the game thread.
		if(localFile.exists())
		{
			try {
				BirdlandGame.getInstance().postToGameThread(new Runnable() {

					@Override
					public void run() {
						GameStage.instance.loadThemeTexture("backgrounds/" + backgroundId + ".png", isFullScreen, GameStage.instance.cageInfo.theme, backgroundId);	
					}
				});

				BirdlandGame.getInstance().activity.hideLoading();

			} catch (Exception e1) {
				e1.printStackTrace();
			}	
		}
		else
		{
			try {
				// Full-screen loads skip the download, but the texture load is still posted.
				if(!isFullScreen)
				{
					CageDownloader.getCachedFile(Paths.url + remotePath, localPath, null);
				}
				
				BirdlandGame.getInstance().postToGameThread(new Runnable() {

					@Override
					public void run() {
						GameStage.instance.loadThemeTexture("backgrounds/" + backgroundId + ".png", isFullScreen, GameStage.instance.cageInfo.theme, backgroundId);	
					}
				});

				BirdlandGame.getInstance().activity.hideLoading();

			} catch (Exception e1) {
				e1.printStackTrace();
				new File(Environment.getExternalStorageDirectory() + remotePath).delete();
				BirdlandGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						AppUtils.createDialog(BirdlandGame.getInstance().activity, 3).show();
					}
				});
			}
		}

		// Loading background "43" sets the giftGranted flag.
		if(backgroundId.equals("43"))
		{
			UserDataManager.getInstance().userData.giftGranted = true;
		}		
	}

	/**
	 * Adds amount to the count, clears quantity and saves the item. Exceptions are only printed.
	 */
	public void addProgress(CollectionItem trait, int collectionId, int amount) {
		try {
			trait.count += amount;		
			trait.quantity = 0;

			GameDatabase.getInstance().insertCollectionItem(trait);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the UI thread, runs SelectItemRunnable in place and then tells the breed dialog's
	 * listener, if the dialog exists.
	 */
	public void runOnGame(final int itemId, final int collectionId) {
		BirdlandGame.getInstance().postToUiThread(new Runnable() {
			public void run() {
				new SelectItemRunnable(BreedDataManager.this, collectionId, itemId).run();
				if (BirdlandGame.getInstance().activity.breedDialog == null) return;
				BirdlandGame.getInstance().activity.breedDialog.getListener().selectItem(itemId, collectionId);
			}
		});

	}

	@Override
	public void onSuccess(JSONObject response) 
	{
		// The version is stored before parsing. If parsing fails, parseValues sets it back to -1.
		GamePreferences.getInstance().setCollectionVersion(UserDataManager.getInstance()
				.userData.config.collectionsVersion);
		parseValues(response);
	}

	/**
	 * Errors are ignored, so loaded stays false and no callback fires.
	 */
	@Override
	public void onError(String response, Exception e) 
	{

	}

	public void save() 
	{
		// Only a table that was enabled and loaded is recreated. The -1 version then makes the
		// next construction refetch.
		if(!this.disabled && this.loaded)
		{
			GameDatabase.getInstance().recreateCollectionTable();
			GamePreferences.getInstance().setCollectionVersion(-1);
		}
	}

	void runOnGameThread(Runnable runnable) 
	{
		// Posts the runnable to the UI thread queue.
		BirdlandGame.getInstance().postToUiThread(runnable);
	}
}
