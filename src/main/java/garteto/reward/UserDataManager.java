/*
 * Holds the logged-in player's data as a single static instance, which LoginCallback sets when
 * login succeeds. It also runs the server actions for that player: login, breeding,
 * cross-breeding, reward sync, currency updates and roulette claims. Server answers come back
 * through callback classes in this package, which reach back into this instance for the selected
 * cage, the breeding record and userData. Registered listeners are told when coins or feathers
 * change.
 */
package garteto.reward;

import android.os.Environment;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.model.BirdLineage;
import garteto.model.Cage;
import garteto.model.CollectionItem;
import garteto.model.Elixir;
import garteto.model.GameSettings;
import garteto.model.Goal;
import garteto.model.InventoryItem;
import garteto.model.LevelReward;
import garteto.model.Offer;
import garteto.database.GameDatabase;
import garteto.ui.AppUtils;
import garteto.ui.Paths;
import garteto.ui.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {
	public GameSettings userData;
	/**
	 * Null until a login succeeds, and getInstance returns it as is.
	 */
	static UserDataManager instance = null;
	private ResponseListener responseHandler = new BreedResponseHandler(this);
	public String profileUrl;
	private ArrayList<OnUpdateListener> listeners = new ArrayList<OnUpdateListener>();
	private EventResponseTask userDataEvent = new EventResponseTask();
	/**
	 * Lineage record that BreedAddRunnable fills for a cross-bred child and puts into the
	 * cross-breed log.
	 */
	public BirdLineage breedingPanel;
	public static String pendingMessage = "";
	public static boolean debugEnabled = false;
	private String parentTwoName = null, parentOneName = null;
	private static String sessionToken;
	/**
	 * Location of the file that saveUserId writes, under the app's cache folder on external
	 * storage.
	 */
	public static final String userDataPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + "userdata.txt";

	/**
	 * Parses the response into GameSettings, shares the user id with the API and preferences, and
	 * saves it to the user-data file. If the response is malformed, this throws before
	 * LoginCallback can assign the instance.
	 */
	UserDataManager(JSONObject response, String socialinId) throws JSONException
	{
		userData = new GameSettings(response);
		userData.socialinId = socialinId;
		BirdlandApi.userId = userData.userId;
		GamePreferences.getInstance().setBirdlandUserId(userData.userId);
	    saveUserId(userData.userId);
		SinLog.logDebug("UserDataManager: " + userData.userId);
		profileUrl = "http://mobile.gameserver.example/apps/pet/?user_id=" + userData.userId;
	}

	public static UserDataManager getInstance()
	{
		return instance;
	}

	/**
	 * The usingExtraCages flag chooses the list, and the same selectedCageIndex indexes either
	 * one, so it must be in range for the active list.
	 */
	public Cage getSelectedCage()
	{
	    if (userData.usingExtraCages)
	    	return userData.extraCages.get(userData.selectedCageIndex);
	    else
	    	return userData.cages.get(userData.selectedCageIndex);
	}

	/**
	 * Linear search for the logged-in user's id in the users list; returns -1 when it is absent.
	 */
	public int indexOfCurrentUser()
	{
		int index = -1;
		int size = userData.users.size();
		for (int i = 0; i < size; i++)
		{
			if (userData.userId.equals(userData.users.get(i).uid))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Cage ids are stored as strings, so the number is converted before comparing. Regular cages
	 * are searched before extra cages, and null means no match.
	 */
	public Cage findCageById(int id)
	{
		for (int i = 0; i < userData.cages.size(); i++)
		{
			if (userData.cages.get(i).cageId.equals(String.valueOf(id)))
				return userData.cages.get(i);
		}

		for (int i = 0; i < userData.extraCages.size(); i++)
		{
			if (userData.extraCages.get(i).cageId.equals(String.valueOf(id)))
				return userData.extraCages.get(i);
		}

		return null;
	}

	public static void login(final String possibleUserId, boolean dailyReward, final ResponseListener listener)
	{
		String tempUserId = null, socialinId = null;

		// A real id (not null and not "-1") that differs from the stored one resets local
		// resources and leaves the game user id unset; otherwise the stored game user id is used.
		if ((possibleUserId != null && !possibleUserId.equals("-1")) && !possibleUserId.equals(GamePreferences.getInstance().getUserId()))
		{
		    GamePreferences.getInstance().resetResources();
		}
		else
		{
		    tempUserId = GamePreferences.getInstance().getBirdlandUserId();
		}

		// The stored game user id is still sent when no real id is given or the stored id is "-1".
		// For example, id "42" with stored "-1" resets resources above and then sends the stored
		// game user id here.
		if (possibleUserId == null || possibleUserId.equals("-1") || GamePreferences.getInstance().getUserId().equals("-1"))
		{
		    tempUserId = GamePreferences.getInstance().getBirdlandUserId();
		    SinLog.logDebug("birdland userId is : " + tempUserId);
		}

		SinLog.logDebug("PreferenceManager.$().getSocialinUserId() : " + GamePreferences.getInstance().getUserId());

		// The given id is sent as the social id only while the stored id is "-1".
		if (possibleUserId != null &&! possibleUserId.equals("-1") && GamePreferences.getInstance().getUserId().equals("-1"))
		{
			socialinId = possibleUserId;
		}

		SinLog.logDebug("birdland userId is : " + tempUserId);

		LoginCallback responseHandler = new LoginCallback(possibleUserId, listener);
		sessionToken = GamePreferences.getInstance().getSessionToken();
		BirdlandGame.getInstance().activity.showLoading();
		BirdlandApi.getUserInfo(tempUserId, possibleUserId, socialinId, GamePreferences.getInstance().getCoins(), GamePreferences.getInstance().getFeathers(), GamePreferences.getInstance().getExperience(), Paths.screenSize, pendingMessage, responseHandler, sessionToken, dailyReward);
		// The given id, even null or "-1", is stored only after the request starts, so the checks
		// above compare against the previous value.
		GamePreferences.getInstance().setUserId(possibleUserId);
	}

	public static void fetchUserData(ResponseListener listener)
	{
		BirdlandApi.checkNewUser(listener);
	}

	public void setParrotName(String name)
	{
		Cage cage = getSelectedCage();
		cage.name = name;

		if (GameStage.instance != null)
			GameStage.instance.showCageName(name);
	}

	/**
	 * The parent with gender 1 is taken as male and the other as female, in either argument order.
	 * Their names are kept for getParentOneName and getParentTwoName.
	 */
	public void startBreeding(Bird2 p1, Bird2 p2)
	{
		Bird2 male, female;

		if (p1.gender == 1)
		{
			male = p1;
			female = p2;
		}
		else
		{
			male = p2;
			female = p1;
		}

		parentOneName = male.name;
		parentTwoName = female.name;

		// quote is 1 when the random draw is 0. A 1 selects a random quote and a 0 a random tip,
		// and the value is sent as a string.
		int quote = MathUtils.random(0, 1) == 0 ? 1 : 0;
		String finalizeStr = quote == 1 ? AppUtils.randomQuote() : AppUtils.randomTip();

		BirdlandApi.breeding(male.userParrotId, female.userParrotId, finalizeStr, String.valueOf(quote), Paths.size, Paths.animQuality, responseHandler);
		GoalManager.getInstance().postSimpleGoal(22);
		GoalManager.getInstance().postGoalEvent(6, 0, Integer.parseInt(p1.species));
	}

	public void startBreedingWithItem(Bird2 p1, Bird2 p2, Elixir item)
	{
		Bird2 male, female;

		if (p1.gender == 1)
		{
			male = p1;
			female = p2;
		}
		else
		{
			male = p2;
			female = p1;
		}

		parentOneName = male.name;
		parentTwoName = female.name;

		int quote = MathUtils.random(0, 1) == 0 ? 1 : 0;
		String finalizeStr = quote == 1 ? AppUtils.randomQuote() : AppUtils.randomTip();

		// -1 is sent as the item id when no elixir is given.
		int itemId = -1;
		if (item != null)
			itemId = item.id;

		BirdlandApi.crossbreeding(male.userParrotId, female.userParrotId, itemId, finalizeStr, String.valueOf(quote), Paths.size, Paths.animQuality, responseHandler);
		GoalManager.getInstance().postSimpleGoal(22);
		GoalManager.getInstance().postGoalEvent(6, 0, Integer.parseInt(p1.species));
	}

	public void addRequestCallback(ResponseListener listener)
	{
		BirdlandApi.getCrossBreededParrots(listener);
	}

	public String getParentTwoName()
	{
		return parentTwoName;
	}

	public String getParentOneName()
	{
		return parentOneName;
	}

	/**
	 * Collects every record the database reports as not synched and builds one JSON body with a
	 * key for each non-empty list. It sends the body only when some list had records, and
	 * ClaimRewardsCallback then marks what the server confirmed.
	 */
	public void syncCollections()
	{
		try
		{
			ArrayList<LevelReward> claimedCollections = GameDatabase.getInstance().getNotSynchedClaimedCollections();
			ArrayList<CollectionItem> changedItems = GameDatabase.getInstance().getNotSynchedCollectionItems();
			ArrayList<Goal> claimedGoals = GameDatabase.getInstance().getNotSynchedClaimedGoals();
			ArrayList<InventoryItem> rouletteGoods = GameDatabase.getInstance().getNotSynchedRouletteGoods();

			JSONObject json = null;
			if (changedItems != null && changedItems.size() > 0)
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < changedItems.size(); i++)
				{
					JSONObject obj = new JSONObject();
					// Each item becomes a one-key object mapping its id to its count; id 7 with
					// count 3 gives {"7":3}.
					obj.put(String.valueOf(changedItems.get(i).id), changedItems.get(i).count);
					array.put(obj);
				}

				if (json == null)
					json = new JSONObject();

				json.put("collection_items", array);
			}

			if (claimedCollections != null && claimedCollections.size() > 0)
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < claimedCollections.size(); i++)
				{
					JSONObject obj = new JSONObject();
					obj.put(String.valueOf(claimedCollections.get(i).id), claimedCollections.get(i).claimedCount);
					array.put(obj);
				}

				if (json == null)
					json = new JSONObject();

				json.put("claimed_collections", array);
			}
			
			if (claimedGoals != null && claimedGoals.size() > 0)
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < claimedGoals.size(); i++)
					array.put(i, claimedGoals.get(i).goalId);

				if (json == null)
					json = new JSONObject();

				json.put("claimed_goals", array);
			}

			if (rouletteGoods != null && rouletteGoods.size() > 0)
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < rouletteGoods.size(); i++)
				{
					JSONObject obj = new JSONObject();
					obj.put(String.valueOf(rouletteGoods.get(i).id), rouletteGoods.get(i).count);
					array.put(obj);
				}

				if (json == null)
					json = new JSONObject();

				json.put("roulette_goods", array);
			}

			if (json != null)
				BirdlandApi.sync(json.toString(), new ClaimRewardsCallback(this, claimedCollections, changedItems, claimedGoals, rouletteGoods));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void reloadManagers()
	{
		ShopManager.getInstance().clearCachedVersion();
		GoalManager.getInstance().flushStorage();
		BreedDataManager.getInstance().save();
		InventoryManager.getInstance().finishUpdate();
		OwnedItemsManager.getInstance().saveOwned();
		GamePreferences.getInstance().resetResources();
	}

	public void updateCurrency(JSONObject currency)
	{
		try
		{
			int oldCoin = userData.coins;
			int oldFeather = userData.feathers;
			// The server values are offset by EffectApplier's pending deltas: money 100 with
			// coinDelta 20 gives 120 coins.
			userData.coins = currency.getInt("money") + EffectApplier.getInstance().coinDelta;
			userData.feathers = currency.getInt("feather") + EffectApplier.getInstance().featherDelta;

			synchronized (instance.listeners)
			{
				// Listeners run only when coins or feathers actually changed, and the lock on the
				// list is held while they run.
				if (instance.listeners.size() != 0 && (userData.coins != oldCoin || userData.feathers != oldFeather))
				{
					for (int i = 0; i < instance.listeners.size(); i++)
					{
						instance.listeners.get(i).onUpdate();
					}
				}
			}

			// The single shared event object is refilled with the raw currency JSON and the
			// current state. It is posted on every call, even when nothing changed.
			userDataEvent.eventData = currency;
			userDataEvent.playerState = userData;
			BirdlandGame.getInstance().postToGameThread(userDataEvent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void addListener(OnUpdateListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public void removeListener(OnUpdateListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	/**
	 * Writes a small JSON text holding the user id to userDataPath as a serialized Java String
	 * through ObjectOutputStream. It returns true only when the write completed; errors are
	 * printed, not thrown.
	 */
	public boolean saveUserId(String userId)
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean result = false;

		try
		{
			fos = new FileOutputStream(userDataPath);
			oos = new ObjectOutputStream(fos);
			String date = "{\"userId\":\"" + userId + "\"}";
			oos.writeObject(date);
			result = true;
		}
		catch (FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			try
			{
				oos.close();
			}
			catch (Exception e)
			{
			}

			try
			{
				fos.close();
			}
			catch (Exception e)
			{
			}
		}

		return result;
	}

	public void claimRouletteReward(Offer offer)
	{
		// When a stage exists, this also calls searchUserByName with the offer's name and hides
		// the theme item.
		if (GameStage.instance != null)
		{
			BirdlandApi.searchUserByName(offer.name, null);
			GameStage.instance.hideThemeItem(true);
		}

		EffectApplier.getInstance().applyEffect(22, offer, false);

		// The effect has already been applied above; a creature id other than "0" also starts a
		// bird purchase on the UI thread.
		if (!offer.reward.creatureId.equals("0"))
			BirdlandGame.getInstance().postToUiThread(new RouletteRequestRunnable(this, offer));

		// Only the first offer with a matching id is removed.
		for (int i = 0; i < userData.offers.size; i++)
		{
			if (userData.offers.get(i).offerId == offer.offerId)
			{
				userData.offers.removeIndex(i);
				break;
			}
		}

		Tracker.trackOffer(offer.name);
	}
}
