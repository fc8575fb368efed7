package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.SparseArray;

import com.calnoria.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import garteto.animation.BasketButtonActor;
import garteto.animation.ClickableImage;
import garteto.animation.DraggableActor;
import garteto.animation.RewardPanel;
import garteto.breed.CollectibleDialog;
import garteto.breed.CombineRecipe;
import garteto.breed.InterstitialDialog;
import garteto.breed.MissionsDialog;
import garteto.breed.OptionDialog;
import garteto.breed.RouletteGroup;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.model.CollectionItem;
import garteto.model.InventoryItem;
import garteto.reward.AdRewardManager;
import garteto.reward.BreedDataManager;
import garteto.reward.CollectionsBoard;
import garteto.reward.GoalManager;
import garteto.reward.InventoryManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Missions, collections, the roulette, the daily reward and house ads, from the start. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

	private Player player;

	private void startGame() throws Exception {
		// The server must be chosen before the first launch.
		Player.useServer();
		restart();
	}

	private void restart() throws Exception {
		launch();
		assertTrue(player.waitForCage());
	}

	/** A new process: the managers are made again from the stored data. */
	private void launch() throws Exception {
		// These singletons and GameScreen.firstLoad are static and outlive player.stop(). Each
		// listed class must declare a static field named instance.
		Class<?>[] managers = { GoalManager.class, BreedDataManager.class, InventoryManager.class, AdRewardManager.class, CollectionsBoard.class, GameDatabase.class };
		for (Class<?> manager : managers) {
			Field f = manager.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Field firstLoad = GameScreen.class.getDeclaredField("firstLoad");
		firstLoad.setAccessible(true);
		firstLoad.set(null, true);
		player = new Player().start();
	}

	@After
	public void tearDown() {
		if (player != null)
			player.stop();
		GameServer.stop();
	}

	/**
	 * Takes the declaring class explicitly, so fields of a superclass or of a group's own class
	 * can be read.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** What a tap on a libGDX button calls, on the game thread. */
	private void tap(final ClickableImage image) throws Exception {
		player.onGameThread(new Runnable() {
			public void run() {
				image.callback.onClick(image);
			}
		});
	}

	private void tap(String stageButton) throws Exception {
		tap((ClickableImage) field(GameStage.instance, GameStage.class, stageButton));
	}

	/** Waits with the main looper's clock running, so that delayed posts (dialogs shown after a pause) come. */
	private boolean waitFor(final Callable<Boolean> condition) throws Exception {
		return player.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each poll advances the main looper by 30 ms. Without that, posts delayed by a
				// pause never run, and the wait gives up after 20 seconds.
				ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
				return condition.call();
			}
		}, 20000);
	}

	private boolean waitForDialog(final Class<?> type) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = Player.openDialog();
				return d != null && type.isInstance(d);
			}
		});
	}

	private int calls(String t) {
		// Counts over a copy, so the server's live list is not iterated while calls are added.
		return Collections.frequency(new ArrayList<String>(GameServer.calls), t);
	}

	private void openChest() throws Exception {
		// Presses every chest at its own position and does not wait for a result.
		for (final DraggableActor item : GameStage.instance.items)
			if (item instanceof RewardPanel)
				player.onGameThread(new Runnable() {
					public void run() {
						item.pressAt(item.getX(), item.getY(), 0, 0);
					}
				});
	}

	@Test
	public void missions() throws Exception {
		startGame();
		tap("goalButton");
		assertTrue(waitForDialog(MissionsDialog.class));
		String listed = Player.texts(Player.openDialog().getWindow().getDecorView());
		assertTrue(listed, listed.contains("[Open the chest] [0 / 1]"));
		Player.openDialog().findViewById(R.id.btn_close).performClick();

		final int coins = UserDataManager.getInstance().userData.coins;
		openChest();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoalManager.getInstance().goalDialog != null && GoalManager.getInstance().goalDialog.isShowing();
			}
		}));
		Dialog goalDialog = GoalManager.getInstance().goalDialog;
		assertTrue(Player.texts(goalDialog.getWindow().getDecorView()).contains("Open the chest"));
		final int afterChest = UserDataManager.getInstance().userData.coins;
		// The first dismiss pays the mission's 50 coins. The second click must pay nothing.
		goalDialog.findViewById(R.id.dialog_dismiss).performClick();
		assertEquals(afterChest + 50, UserDataManager.getInstance().userData.coins);
		goalDialog.findViewById(R.id.dialog_dismiss).performClick();
		assertEquals(afterChest + 50, UserDataManager.getInstance().userData.coins);
		// The chest itself paid too, apart from the mission.
		assertTrue(afterChest > coins);

		tap("goalButton");
		assertTrue(waitForDialog(MissionsDialog.class));
		listed = Player.texts(Player.openDialog().getWindow().getDecorView());
		assertFalse(listed, listed.contains("Open the chest"));
		System.out.println("\n=== missions ===\n" + Player.describe());

		final String userId = UserDataManager.getInstance().userData.userId;
		final String earned = Player.describe().split("\n")[0];
		player.stop();
		restart();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// After the restart the server must hold exactly one claimed goal.
				return GameServer.user(userId).getJSONArray("claimed_goals").toString().equals("[4]");
			}
		}));
		// what the player earned is kept, in the game and on the server, and the opened chest stays open
		assertEquals(earned, Player.describe().split("\n")[0]);
		assertEquals(UserDataManager.getInstance().userData.coins, GameServer.user(userId).getInt("money"));
		assertEquals(UserDataManager.getInstance().userData.experience, GameServer.user(userId).getInt("experience"));
		// Coins stay at afterChest + 50, so the reopened chest gave nothing.
		openChest();
		assertEquals(afterChest + 50, UserDataManager.getInstance().userData.coins);
	}

	@Test
	public void collections() throws Exception {
		startGame();
		final SparseArray<CollectionItem> items = BreedDataManager.getInstance().getTraits(3);
		assertEquals(0, items.get(35).count);
		final JSONObject user = GameServer.user(UserDataManager.getInstance().userData.userId);
		final int money = user.getInt("money");
		openChest();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return items.get(35).count == 1;
			}
		}));
		assertTrue(waitForDialog(CollectibleDialog.class));
		System.out.println("\n=== collections ===\n" + Player.describe());
		// Claiming the collection uses up its items, so both counts go back to 0.
		Player.openDialog().findViewById(R.id.purchase).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return items.get(35).count == 0 && items.get(31).count == 0;
			}
		}));
		assertEquals(1, calls("claim_collection_reward"));
		assertEquals(money + 100, user.getInt("money"));
		// A breed request after the claim must not claim again.
		BreedDataManager.getInstance().requestBreed(3, false);
		assertEquals(1, calls("claim_collection_reward"));
	}

	/** Opens the roulette and spins once: the id of the good won. */
	private int spin() throws Exception {
		tap("rouletteButton");
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Object group = field(GameStage.instance, GameStage.class, "pageSource");
				return group != null && field(group, RouletteGroup.class, "spinButton") != null;
			}
		}));
		final RouletteGroup group = (RouletteGroup) field(GameStage.instance, GameStage.class, "pageSource");
		final ClickableImage spin = (ClickableImage) field(group, RouletteGroup.class, "spinButton");
		final SparseArray<InventoryItem> goods = InventoryManager.getInstance().getItems();
		// The roulette is expected to offer exactly four goods.
		assertEquals(4, goods.size());
		tap(spin);
		// The spin is over when one good reaches count 1 and the spin button is visible again.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < goods.size(); i++)
					if (goods.valueAt(i).count == 1)
						return spin.isVisible();
				return false;
			}
		}));
		int won = 0;
		for (int i = 0; i < goods.size(); i++)
			if (goods.valueAt(i).count == 1)
				won = goods.valueAt(i).id;
		return won;
	}

	@Test
	public void roulette() throws Exception {
		startGame();
		final int won = spin();
		final RouletteGroup group = (RouletteGroup) field(GameStage.instance, GameStage.class, "pageSource");
		final ClickableImage spin = (ClickableImage) field(group, RouletteGroup.class, "spinButton");
		final SparseArray<InventoryItem> goods = InventoryManager.getInstance().getItems();
		// Claiming a reward adds exactly one bird or item to the cage.
		final int shown = GameStage.instance.getBirds().size() + GameStage.instance.items.size();
		for (Object recipe : (ArrayList<?>) field(group, RouletteGroup.class, "bonusItems")) {
			ClickableImage claim = (ClickableImage) field(recipe, CombineRecipe.class, "claimButton");
			if (claim.isVisible())
				tap(claim);
		}
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameStage.instance.getBirds().size() + GameStage.instance.items.size() == shown + 1;
			}
		}));
		assertEquals(1, calls("claim_roulette_reward"));
		assertEquals(0, goods.get(won).count);
		System.out.println("\n=== roulette ===\n" + Player.describe());

		// A second spin must offer to buy one, and the won good stays at 0.
		tap(spin);
		assertTrue(waitForDialog(garteto.breed.GameDialog.class));
		assertTrue(Player.texts(Player.openDialog().getWindow().getDecorView()).contains("Buy a spin"));
		assertEquals(0, goods.get(won).count);
	}

	@Test
	public void rouletteGoodsFollowThePlayerToANewDevice() throws Exception {
		startGame();
		final int won = spin();
		// getJSONObject(won - 1) finds the good with id won only while the server list is in id
		// order from 1.
		final JSONObject good = GameServer.user(UserDataManager.getInstance().userData.userId).getJSONArray("roulette_goods").getJSONObject(won - 1);
		player.stop();
		restart(); // the next start syncs the goods
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return good.getInt("count") == 1;
			}
		}));
		player.stop();
		// Clearing the preferences and the database leaves nothing local, as on a new device.
		player.activity.getSharedPreferences("activity.MainActivity", 0).edit().clear().commit();
		player.activity.deleteDatabase("data");
		launch();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.describe().contains("[A saved game was found. Restore it?]");
			}
		}));
		// The saved game must bring the won good back from the server.
		Player.openDialog().findViewById(R.id.cancel_button).performClick(); // Restore Game
		assertTrue(player.waitForCage());
		assertEquals(1, InventoryManager.getInstance().getItems().get(won).count);
	}

	/** Starts the game and opens the house ad from its button. */
	private void openHouseAd() throws Exception {
		startGame();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return field(GameStage.instance, GameStage.class, "adButton") != null;
			}
		}));
		tap("adButton");
		assertTrue(waitForDialog(InterstitialDialog.class));
	}

	private void installAdvertisedApp() {
		PackageInfo installed = new PackageInfo();
		// Installed before the click, so the game can see the app on return.
		installed.packageName = "com.example.otherbirds";
		Shadows.shadowOf(player.activity.getPackageManager()).installPackage(installed);
	}

	@Test
	public void houseAds() throws Exception {
		openHouseAd();
		final JSONObject user = GameServer.user(UserDataManager.getInstance().userData.userId);
		final int feathers = user.getInt("feather");
		System.out.println("\n=== house ad ===\n" + Player.describe());
		installAdvertisedApp();
		Player.openDialog().findViewById(R.id.ivInterstitial).performClick();
		Intent market = Shadows.shadowOf(player.activity).getNextStartedActivity();
		assertTrue(market.getDataString(), market.getDataString().startsWith("http://market.example/details?id=com.example.otherbirds&referrer="));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A reward of 2, matching the feather check below.
				return ShadowToast.getLatestToast() != null && Player.texts(ShadowToast.getLatestToast().getView()).equals("[You got 2 bones as a reward] ");
			}
		}));
		assertEquals(1, calls("set_ad_reward_recieved"));
		assertEquals(feathers + 2, user.getInt("feather"));
		// The ad is recorded on the server by its id.
		assertEquals("[1]", user.getJSONArray("ad_ids").toString());
	}

	@Test
	public void appInstalledWhileTheGameWasClosedGivesItsRewardOnce() throws Exception {
		openHouseAd();
		final JSONObject user = GameServer.user(UserDataManager.getInstance().userData.userId);
		final int feathers = user.getInt("feather");
		// The click must come before stop, so the game knows the ad was followed when the app
		// appears while it is closed.
		Player.openDialog().findViewById(R.id.ivInterstitial).performClick(); // off to the store
		player.stop();
		installAdvertisedApp();
		restart();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return user.getInt("feather") == feathers + 2 && Player.user().feathers == feathers + 2;
			}
		}));
		// Waits 3 seconds and requires that no second reward call arrived.
		assertFalse("once", player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return calls("set_ad_reward_recieved") > 1;
			}
		}, 3000));
	}

	@Test
	public void dailyReward() throws Exception {
		startGame();
		JSONObject polly = GameServer.user("2");
		// A copy of Polly's second item, turned into a basket with item id 234 and a new
		// user_item_id of 9001.
		JSONObject basket = new JSONObject(polly.getJSONArray("cages").getJSONObject(0).getJSONArray("items").getJSONObject(1).toString());
		basket.put("user_item_id", "9001").put("item_id", "234").put("id", "234").put("pack_id", "easterbasket").put("name", "Easter basket").put("standable", "0");
		polly.getJSONArray("cages").getJSONObject(0).getJSONArray("items").put(basket);
		// As a neighbour, Polly can be found by findUser("2").
		GameServer.user(UserDataManager.getInstance().userData.userId).getJSONArray("neighbors").put("2");
		player.stop();
		restart();
		// Set after the restart, on the config that was just loaded.
		UserDataManager.getInstance().userData.config.enableEaster = true;
		player.onGameThread(new Runnable() {
			public void run() {
				GameScreen.instance.openLevel(UserDataManager.getInstance().userData.findUser("2"), null);
			}
		});
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (DraggableActor item : GameStage.instance.items)
					if (item instanceof BasketButtonActor)
						return true;
				return false;
			}
		}));
		System.out.println("\n=== visiting Polly ===\n" + Player.describe());
		BasketButtonActor found = null;
		for (DraggableActor item : GameStage.instance.items)
			if (item instanceof BasketButtonActor)
				found = (BasketButtonActor) item;
		final BasketButtonActor eggs = found;
		final Runnable touch = new Runnable() {
			public void run() {
				// The listener is found by its simple class name, and touchDown is called with a
				// null event.
				for (EventListener listener : eggs.getListeners())
					if (listener.getClass().getSimpleName().equals("CollectTouchListener"))
						((InputListener) listener).touchDown(null, 0, 0, 0, 0);
			}
		};
		player.onGameThread(touch);
		assertTrue(waitForDialog(OptionDialog.class));
		System.out.println("\n=== daily reward ===\n" + Player.describe());
		assertEquals(1, eggs());
		Player.openDialog().findViewById(R.id.reward_close).performClick();
		// A second touch must give only a waiting toast, with no dialog and no new egg.
		player.onGameThread(touch);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null && Player.texts(ShadowToast.getLatestToast().getView()).startsWith("[Wait a little longer: ");
			}
		}));
		assertTrue(Player.openDialog() == null);
		assertEquals(1, eggs());
	}

	private static int eggs() {
		SparseArray<CollectionItem> eggs = BreedDataManager.getInstance().getTraits(1);
		int found = 0;
		for (int i = 0; i < eggs.size(); i++)
			found += eggs.valueAt(i).count;
		return found;
	}
}
