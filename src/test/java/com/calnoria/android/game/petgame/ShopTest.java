/*
 * Robolectric tests that drive the running game through its shop and check what the player sees,
 * what lands in the external-storage cache and what GameServer recorded. openShop starts the game
 * once per test, waits for the cage's shop button and opens the ShopDialog. The tab, entry and
 * click helpers then move through it, and the assertions poll with player.waitFor because
 * purchases and downloads finish asynchronously. Static switches on BillingHelper, GameServer and
 * the OwnedItemsManager singleton carry state between the game and the tests, so tearDown puts
 * them back.
 */
package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.petgame.activity.ShopDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.server.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import garteto.animation.ClickableImage;
import garteto.breed.BonePurchaseDialog;
import garteto.breed.CoinShopDialog;
import garteto.breed.GameDialog;
import garteto.breed.InputDialog;
import garteto.breed.OfferDialog;
import garteto.data.GameStage;
import garteto.iab.BillingHelper;
import garteto.model.GameSettings;
import garteto.reward.OwnedItemsManager;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop from the started game: browse, buy with coins, locked entries, the coin and bone shops over the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Set by openShop or by the test itself; stays null if a test fails before starting the game,
	 * which tearDown checks.
	 */
	private Player player;
	/**
	 * Replaced by each openShop call; tab, entry and shows read it, so openShop must run before
	 * them.
	 */
	private ShopDialog shop;
	/**
	 * Read when the test instance is built so tearDown can restore the assets directory after a
	 * test repoints it.
	 */
	private final File serverAssets = GameServer.assetsDir;

	@After
	public void tearDown() throws Exception {
		// Static switches outlive the test instance, so each one a test may set is put back here
		// or it would leak into the next test.
		BillingHelper.paying = false;
		GameServer.allowStorePurchases = false;
		GameServer.assetsDir = serverAssets;
		// the unlocks live with this start's user: the next start loads its own
		Field owned = OwnedItemsManager.class.getDeclaredField("instance");
		owned.setAccessible(true);
		// The target argument is null because the field is static.
		owned.set(null, null);
		if (player != null)
			player.stop();
		// The server is stopped even when no player was started.
		GameServer.stop();
	}

	@Test
	public void openShopAndBrowseTabs() throws Exception {
		// 500 is the starting balance; the coin figures in the other tests are this minus a price.
		openShop();
		assertEquals("500", ((TextView) shop.findViewById(R.id.coinText)).getText().toString());
		// Tab 7 lists the birds beyond the plain Budgie: the Green budgie for sale and the Blue
		// budgie held back by level.
		String others = Player.texts(tab(R.id.rb_tab7));
		assertTrue(others, !others.contains("[Budgie]") && others.contains("[Green budgie] [150]") && others.contains("[Blue budgie] [Level 2] [Level too low]"));
		assertTrue(Player.texts(tab(R.id.rb_tab4)).contains("[Feeder] [50]"));
		assertTrue(Player.texts(tab(R.id.rb_tab5)).contains("[Perch] [80]"));
		String themes = Player.texts(tab(R.id.rb_tab6));
		assertTrue(themes, themes.contains("[Meadow]") && themes.contains("[Beach] [150]") && themes.contains("[Forest] [Level 2] [Level too low]"));
		// The plain Budgie is listed on tab 2 instead, at 100.
		assertTrue(Player.texts(tab(R.id.rb_tab2)).contains("[Budgie] [100]"));
	}

	@Test
	public void buyBird() throws Exception {
		openShop();
		tab(R.id.rb_tab7);
		click(entry("Green budgie"));
		// A bird purchase first asks for a name; ok accepts what the InputDialog already holds.
		Dialog naming = Player.openDialog();
		assertTrue(naming instanceof InputDialog);
		click(naming.findViewById(R.id.ok_button));
		// Up to 20 seconds, since the purchase and the download of the bird's files both have to
		// finish.
		assertTrue(waitFor("bird Green budgie"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache/birds/2/pack").isFile());
		// 500 - 150 for the Green budgie = 350.
		assertCoins(350);
	}

	@Test
	public void birdWhoseFilesFailToDownloadLeavesNoneCached() throws Exception {
		openShop();
		// The bird xml cached under id 1 during start must be gone once the bought bird's files
		// fail to arrive.
		final File xml = new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache/bird_xml/1.xml");
		assertTrue(xml.isFile());
		// A directory the test never creates, so the server has no files to send.
		GameServer.assetsDir = new File("target/no-files");
		tab(R.id.rb_tab7);
		click(entry("Green budgie"));
		click(Player.openDialog().findViewById(R.id.ok_button));
		// A GameDialog opening after ok is taken as the failure notice.
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.openDialog() instanceof GameDialog;
			}
		}, 10000));
		assertFalse(xml.exists());
	}

	@Test
	public void buyItem() throws Exception {
		openShop();
		tab(R.id.rb_tab5);
		click(entry("Perch"));
		click(Player.openDialog().findViewById(R.id.ok_button));
		assertTrue(waitFor("item Perch"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache/items/perch/pack").isFile());
		// 500 - 80 for the Perch = 420.
		assertCoins(420);
		// the reopened shop shows the player's coins and feathers as they are now
		openShop();
		assertTrue(shows(R.id.coinText, "420"));
		tab(R.id.rb_tab7);
		click(entry("Blue budgie"));
		// On a locked entry the cancel button is the unlock; 10 starting feathers minus the 2 it
		// costs leaves 8 in the header.
		click(Player.openDialog().findViewById(R.id.cancel_button));
		assertTrue(shows(R.id.featherText, "8"));
	}

	@Test
	public void buyTheme() throws Exception {
		openShop();
		tab(R.id.rb_tab6);
		click(entry("Beach"));
		click(Player.openDialog().findViewById(R.id.ok_button));
		// Themes show up by id; the Beach is 103.
		assertTrue(waitFor("theme 103"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache/backgrounds/103.png").isFile());
		// The server stores the chosen theme on the user's first cage.
		assertEquals("103", GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getString("current_theme"));
		// 500 - 150 for the Beach = 350.
		assertCoins(350);
	}

	@Test
	public void lockedEntriesStayLockedUntilUnlocked() throws Exception {
		openShop();
		tab(R.id.rb_tab6);
		click(entry("Forest"));
		// The level lock opens a dialog that offers to unlock for bones, and the user has too few
		// of them.
		assertTrue(Player.describe(), Player.describe().contains("[This costs 2 bones.] [Need more bones]"));
		Player.openDialog().dismiss();
		tab(R.id.rb_tab7);
		click(entry("Blue budgie"));
		Dialog locked = Player.openDialog();
		assertTrue(Player.describe(), Player.describe().contains("[This costs 2 bones.] [Need more bones]"));
		// GameServer.calls records request names; no buy_parrot means the locked click never
		// reached the server.
		assertFalse(GameServer.calls.contains("buy_parrot"));
		// the dialog's unlock button pays the feathers the server asks
		click(locked.findViewById(R.id.cancel_button));
		// After the unlock the entry redraws with its price of 250 in place of the lock texts.
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.texts(entry("Blue budgie")).contains("[250]");
			}
		}, 10000));
		// The server took the same 2 feathers: 10 - 2 = 8.
		assertEquals(8, GameServer.user(Player.user().userId).getInt("feather"));
		click(entry("Blue budgie"));
		// Once unlocked, the click goes straight to naming.
		assertTrue(Player.openDialog() instanceof InputDialog);
	}

	@Test
	public void tooFewCoinsOpensCoinShop() throws Exception {
		openShop();
		tab(R.id.rb_tab7);
		// The shop opens the coin shop for the Macaw rather than sending a purchase.
		click(entry("Macaw"));
		assertTrue(Player.openDialog() instanceof CoinShopDialog);
		assertFalse(GameServer.calls.contains("buy_parrot"));
		assertCoins(500);
	}

	@Test
	public void storePacksComeBackUnpaid() throws Exception {
		openShop();
		// With BillingHelper.paying left false, any store purchase comes back as canceled by the
		// user.
		click(shop.findViewById(R.id.bone_buy));
		Dialog bones = Player.openDialog();
		assertTrue(bones instanceof BonePurchaseDialog);
		assertTrue(Player.texts(bones.getWindow().getDecorView()), Player.texts(bones.getWindow().getDecorView()).contains("[20] [ $2 ]"));
		click(bones.findViewById(R.id.buy_bone_1_btn));
		assertTrue(Player.describe(), Player.describe().contains("Error: Error purchasing: BillingResult: User canceled."));
		// The error dialog and the bone dialog are both closed so the next Player.openDialog finds
		// the coin shop.
		Player.openDialog().dismiss();
		bones.dismiss();
		click(shop.findViewById(R.id.back_coin_layout));
		Dialog coins = Player.openDialog();
		assertTrue(coins instanceof CoinShopDialog);
		String packs = Player.texts(coins.getWindow().getDecorView());
		assertTrue(packs, packs.contains("[2500]") && packs.contains("[ $20 ]"));
		click(coins.findViewById(R.id.tvCoinBonus1));
		assertTrue(Player.describe(), Player.describe().contains("Error: Error purchasing: BillingResult: User canceled."));
		// A canceled purchase never reaches the server, so coins stay at 500 and feathers at 10.
		assertFalse(GameServer.calls.contains("google_checkout_callback"));
		assertCoins(500);
		assertEquals(10, Player.user().feathers);
	}

	@Test
	public void paidCoinPackGrantsCoinsAfterServerConfirms() throws Exception {
		openShop();
		// Both switches together let a store purchase succeed all the way through; tearDown turns
		// them off.
		BillingHelper.paying = true;
		GameServer.allowStorePurchases = true;
		click(shop.findViewById(R.id.back_coin_layout));
		click(Player.openDialog().findViewById(R.id.tvCoinBonus1));
		// The first pack adds 2500: 500 + 2500 = 3000.
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.user().coins == 3000;
			}
		}, 10000));
		assertTrue(GameServer.calls.contains("google_checkout_callback"));
		assertEquals(3000, GameServer.user(Player.user().userId).getInt("money"));
	}

	@Test
	public void paidOfferIsSyncedAfterItsSearchCannotBeSent() throws Exception {
		// Starts the game directly; this test never opens the shop.
		player = Player.play();
		BillingHelper.paying = true;
		GameServer.allowStorePurchases = true;
		final Field themeButton = GameStage.class.getDeclaredField("themeButton");
		themeButton.setAccessible(true);
		// The stage sets themeButton after it starts, so the test polls until the field holds a
		// button.
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return themeButton.get(GameStage.instance) != null;
			}
		}, 10000));
		tap((Actor) themeButton.get(GameStage.instance));
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return OfferDialog.isShowing();
			}
		}, 10000));
		Field dialog = OfferDialog.class.getDeclaredField("instance");
		dialog.setAccessible(true);
		// textButton returns the first TextButton in the dialog's tree, which is taken to be Buy.
		tap(textButton((Actor) dialog.get(null))); // Buy
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The offer brings 500 coins and 5 feathers: 500 + 500 = 1000 and 10 + 5 = 15.
				return Player.user().coins == 1000 && Player.user().feathers == 15;
			}
		}, 10000));
		assertTrue(GameServer.calls.contains("offer_purchase"));
		// A second start of the game must log in and sync the paid offer: the server ends with the
		// new balances and an empty offers list.
		player.stop();
		player = new Player().start();
		assertTrue("the next start logs in", player.waitForCage());
		assertEquals(1000, GameServer.user(Player.user().userId).getInt("money"));
		assertEquals(15, GameServer.user(Player.user().userId).getInt("feather"));
		assertEquals(0, GameServer.user(Player.user().userId).getJSONArray("offers").length());
	}

	/** What a tap on a libGDX button calls, on the game thread. */
	private void tap(final Actor button) throws Exception {
		// Each ClickListener gets clicked directly with a blank event at 0,0, skipping the
		// touch-down and touch-up steps, on the thread that runs the stage.
		player.onGameThread(new Runnable() {
			public void run() {
				for (EventListener listener : button.getListeners())
					if (listener instanceof ClickListener)
						((ClickListener) listener).clicked(new InputEvent(), 0, 0);
			}
		});
	}

	/**
	 * Depth-first: the actor itself if it is a TextButton, else the first child subtree that holds
	 * one, else null.
	 */
	private static Actor textButton(Actor actor) {
		if (actor instanceof TextButton)
			return actor;
		for (int i = 0; actor instanceof Group && i < ((Group) actor).getChildren().size; i++)
			if (textButton(((Group) actor).getChildren().get(i)) != null)
				return textButton(((Group) actor).getChildren().get(i));
		return null;
	}

	/** The server took the coins and the player's coins show what it answered. */
	private void assertCoins(final int coins) throws Exception {
		// The player's coins are polled first, then the server's money must match them.
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.user().coins == coins;
			}
		}, 10000));
		assertEquals(coins, GameServer.user(Player.user().userId).getInt("money"));
	}

	/**
	 * Returns false on timeout instead of failing, so the caller's assert reports it.
	 */
	private boolean shows(final int id, final String text) throws Exception {
		return player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) shop.findViewById(id)).getText().toString().equals(text);
			}
		}, 10000);
	}

	private boolean waitFor(final String seen) throws Exception {
		return player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.describe().contains(seen);
			}
		}, 20000);
	}

	/** Starts the game (once) and taps the cage's shop button once the shop data is in. */
	private void openShop() throws Exception {
		// Later calls in the same test reuse the running player.
		if (player == null)
			player = Player.play();
		final Field field = GameStage.class.getDeclaredField("shopButton");
		field.setAccessible(true);
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Full alpha on the shop button is taken as the sign that it is ready for taps.
				return ShopManager.loaded && ((ClickableImage) field.get(GameStage.instance)).getColor().a == 1f;
			}
		}, 20000));
		final ClickableImage button = (ClickableImage) field.get(GameStage.instance);
		player.onGameThread(new Runnable() {
			public void run() {
				// Calls the button's callback directly on the game thread instead of going through
				// input events.
				button.callback.onClick(button);
			}
		});
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than one child is needed because entry reads child 1 of the flinger.
				return Player.openDialog() instanceof ShopDialog && ((ViewGroup) Player.openDialog().findViewById(R.id.shopView_flinger)).getChildCount() > 1;
			}
		}, 10000));
		shop = (ShopDialog) Player.openDialog();
	}

	private View tab(int tab) {
		((RadioGroup) shop.findViewById(R.id.tabHost)).check(tab);
		return shop.findViewById(R.id.shopView_flinger);
	}

	private FlingerItem entry(String name) {
		// The entries sit in the first child of the flinger's second child; each carries a label
		// view.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.shopView_flinger)).getChildAt(1)).getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++)
			if (((TextView) row.getChildAt(i).findViewById(R.id.label)).getText().toString().equals(name))
				return (FlingerItem) row.getChildAt(i);
		// No match gives null, and click then fails on assertNotNull.
		return null;
	}

	private void click(View view) throws Exception {
		assertNotNull(view);
		view.performClick();
		// The callable never turns true, so waitFor runs its full 300 ms as a pause that lets work
		// posted by the click run; its result is ignored.
		player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 300);
	}
}
