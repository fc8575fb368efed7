package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.petgame.activity.ShopDialog;
import com.calnoria.server.GameServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import garteto.animation.BounceActor;
import garteto.animation.ClickableImage;
import garteto.animation.DraggableActor;
import garteto.animation.IncubatorActor;
import garteto.animation.PetActor;
import garteto.breed.BirdDialog;
import garteto.breed.BreedDialog;
import garteto.breed.CoinShopDialog;
import garteto.breed.CollectionListDialog;
import garteto.breed.EggDialogue;
import garteto.breed.ElixirShopDialog;
import garteto.data.GameStage;
import garteto.model.BirdLineage;
import garteto.model.GameSettings;
import garteto.reward.BreedScene;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.ui.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Breeding two birds, in the lab (cross-breeding, with and without an elixir) and from the bird's dialog, and the incubator, from the start. */
@RunWith(RobolectricTestRunner.class)
public class BreedTest {

	private Player player;

	@After
	public void tearDown() {
		if (player != null)
			player.stop();
		GameServer.stop();
	}


	/**
	 * Reads a private field declared on the object's own class, not on a superclass; a missing
	 * name throws.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * Eggs are the birds on the stage that are BounceActors.
	 */
	private static int eggs() {
		int n = 0;
		for (PetActor bird : GameStage.instance.getBirds())
			if (bird instanceof BounceActor)
				n++;
		return n;
	}

	/** Starts the game at level 5 (the lab's level) and opens the lab from its button. */
	private BreedDialog openLab() throws Exception {
		player = Player.play();
		// Static, so it is reset here so that an earlier test's value does not carry over.
		BreedDialog.logLoaded = false;
		// The starting cage holds two birds, the parents picked later.
		assertEquals(2, GameStage.instance.getBirds().size());
		// Both server experience and client level are raised before the lab button is updated.
		GameServer.user(Player.user().userId).put("experience", 900);
		Player.user().level = 5;
		final ClickableImage lab = (ClickableImage) field(GameStage.instance, "labButton");
		// Stage actors are touched on the game thread.
		player.onGameThread(() -> {
			GameStage.instance.updateLabButton();
			lab.callback.onClick(lab);
		});
		assertTrue(lab.isVisible());
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof BreedDialog, 10000));
		return (BreedDialog) Player.openDialog();
	}

	/** Picks the first female and the first male in the lab's lists. */
	private static void pickParents(Dialog lab) {
		ListView females = (ListView) lab.findViewById(R.id.pet_lab_item_list);
		ListView males = (ListView) lab.findViewById(R.id.pet_lab_mates_list);
		// getView with a null convertView builds row 0, and clicking it selects that bird.
		females.getAdapter().getView(0, null, females).performClick();
		males.getAdapter().getView(0, null, males).performClick();
	}

	private Dialog waitForDialog(final String text) throws Exception {
		// This wait's result is not checked; the assert below fails with Player.describe() as its
		// message.
		player.waitFor(() -> Player.openDialog() != null && Player.texts(Player.openDialog().getWindow().getDecorView()).contains(text), 10000);
		assertTrue(Player.describe(), Player.texts(Player.openDialog().getWindow().getDecorView()).contains(text));
		return Player.openDialog();
	}

	private static void pressBuy(Dialog question) {
		// The Buy button has the id cancel_button; its text is checked, so a layout change fails
		// here.
		Button buy = (Button) question.findViewById(R.id.cancel_button);
		assertEquals("Buy", buy.getText().toString());
		buy.performClick();
	}

	private void crossBreedInTheLab() throws Exception {
		BreedDialog lab = openLab();
		pickParents(lab);
		lab.findViewById(R.id.catBreedButton).performClick();
		// Passes only when exactly one egg is on the stage.
		assertTrue(player.waitFor(() -> eggs() == 1, 20000));
	}

	@Test
	public void eggWhosePeriodEndedWhileClosedComesBackHatched() throws Exception {
		crossBreedInTheLab();
		// Index 2 is the egg, after the two starting birds.
		final String id = GameStage.instance.getBirds().get(2).data.userParrotId;
		player.stop();
		JSONArray parrots = GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getJSONArray("parrots");
		JSONObject egg = parrots.getJSONObject(2);
		assertEquals(id, egg.getString("user_parrot_id"));
		egg.put("laid", egg.getLong("laid") - egg.getLong("egg_period") * 60000 - 5000); // the server's clock: the egg period and 5 s more have passed
		// A new Player loads the cage again from the server, which now has the earlier laid time.
		player = new Player().start();
		assertTrue(player.waitForCage());
		PetActor chick = GameStage.instance.findBirdById(id);
		assertEquals("teenage", chick.data.getStageName());
		// The bird's age tracks the teen period minus the 5 s already gone, within 2: a 3600 s
		// period gives about 3595.
		assertTrue(String.valueOf(chick.data.age), Math.abs(chick.data.teenPeriodMillis / 1000 - 5 - chick.data.age) <= 2);
	}

	@Test
	public void crossBreedInTheLabAndHatch() throws Exception {
		crossBreedInTheLab();
		assertTrue(GameServer.calls.contains("crossbreeding"));
		assertEquals(3, GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getJSONArray("parrots").length());
		// Two cross-breeds remain after this one.
		assertEquals(2, Player.user().crossBreedCountLeft);
		assertNotNull(field(GameStage.instance, "blackOverlay"));
		// The overlay shows while breeding and is cleared afterwards; the egg is touched only
		// after that.
		assertTrue(player.waitFor(() -> field(GameStage.instance, "blackOverlay") == null, 15000));
		final PetActor egg = GameStage.instance.getBirds().get(2);
		player.onGameThread(() -> {
			// With toolMode 2, the touch is expected to open the bird's dialog.
			GameStage.toolMode = 2;
			egg.fire(touchDown());
		});
		assertTrue(BirdDialog.getInstance().isShown());
		assertEquals(egg.data.eggPeriodMillis / 1000, egg.data.age); // the server sends the egg's time left: its egg period
		player.onGameThread(() -> {
			egg.data.lastUpdate -= 60000; // the periodic tick a minute later: still an egg
			GameStage.instance.updateBirdAges();
		});
		assertEquals(1, eggs());
		player.onGameThread(() -> {
			egg.data.lastUpdate -= egg.data.eggPeriodMillis - 60000; // the rest of its egg period
			GameStage.instance.updateBirdAges();
		});
		// Hatching happens asynchronously, so the test waits for the egg to go.
		assertTrue(player.waitFor(() -> eggs() == 0, 10000));
		PetActor chick = GameStage.instance.findBirdById(egg.data.userParrotId);
		assertEquals("teenage", chick.data.getStageName());
		// The chick replaces the egg, so the count stays at 3.
		assertEquals(3, GameStage.instance.getBirds().size());
		assertTrue(player.waitFor(() -> Player.openDialog() != null && Player.openDialog().findViewById(R.id.name) != null, 10000));
		System.out.println("\n=== cross-bred and hatched ===\n" + Player.describe());
	}

	@Test
	public void crossBreedWithAnElixirIsLogged() throws Exception {
		BreedDialog lab = openLab();
		pickParents(lab);
		// The confirm button leads to the elixir shop before breeding.
		lab.findViewById(R.id.confirmButton).performClick();
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof ElixirShopDialog, 10000));
		Dialog shop = Player.openDialog();
		GridView grid = (GridView) shop.findViewById(R.id.grid_view);
		grid.getAdapter().getView(0, null, grid).performClick();
		shop.findViewById(R.id.confirm).performClick();
		// Confirming an elixir closes the shop at once.
		assertFalse(shop.isShowing());
		lab.findViewById(R.id.catBreedButton).performClick();
		waitForDialog("Breeding costs 3 ").findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(() -> eggs() == 1, 20000));
		// The server's feather count after paying for the elixir breed.
		assertEquals(7, GameServer.user(Player.user().userId).getInt("feather"));

		// Dialog 26 is requested on the UI thread; the wait checks that a BreedDialog comes back.
		player.activity.runOnUiThread(() -> player.activity.showDialog(26));
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof BreedDialog, 10000));
		((RadioButton) lab.findViewById(R.id.logRadio)).setChecked(true);
		final ListView log = (ListView) lab.findViewById(R.id.cross_breed_list);
		// Once the log tab is checked, the list fills from the server; the wait covers that
		// request.
		assertTrue(player.waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() > 0, 10000));
		assertTrue(GameServer.calls.contains("get_cross_breeded_parrots"));
		BirdLineage entry = (BirdLineage) log.getAdapter().getItem(0);
		// The log entry's id is numeric, so it is compared as text.
		assertEquals(GameStage.instance.getBirds().get(2).data.userParrotId, String.valueOf(entry.userParrotId));
		// The log records elixir id 1, picked at grid position 0.
		assertEquals(1, entry.elixirId);
		assertEquals(View.VISIBLE, log.getAdapter().getView(0, null, log).findViewById(R.id.log_elixir).getVisibility());
		System.out.println("\n=== elixir, log ===\n" + Player.describe());
	}

	@Test
	public void crossBreedRefusedWhenNoBreedsLeft() throws Exception {
		BreedDialog lab = openLab();
		// Client and server are both set to 0, so neither allows a free cross-breed.
		Player.user().crossBreedCountLeft = 0;
		GameServer.user(Player.user().userId).put("cross_breed_count_left", 0);
		pickParents(lab);
		lab.findViewById(R.id.catBreedButton).performClick();
		Dialog refused = waitForDialog("Cross-breeding costs 5 ");
		// Cancel closes the question without buying.
		refused.findViewById(R.id.cancel_button).performClick();
		assertFalse(refused.isShowing());
		final int coins = Player.user().coins, money = GameServer.user(Player.user().userId).getInt("money");
		// 2 coins is below the 5 asked, so confirming leads to the coin shop.
		Player.user().coins = 2;
		lab.findViewById(R.id.catBreedButton).performClick();
		waitForDialog("Cross-breeding costs 5 ").findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof CoinShopDialog, 10000));
		// Without enough coins, no cross-breeding request is sent.
		assertFalse(GameServer.calls.contains("crossbreeding"));
		System.out.println("\n=== refused ===\n" + Player.describe());

		// with the coins it costs, Buy now pays it in coins and the egg is laid
		Player.openDialog().dismiss();
		Player.user().coins = coins;
		lab.findViewById(R.id.catBreedButton).performClick();
		waitForDialog("Cross-breeding costs 5 ").findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(() -> eggs() == 1, 20000));
		// The server's money drops by the 5 asked.
		assertEquals(money - 5, GameServer.user(Player.user().userId).getInt("money"));
	}

	@Test
	public void breedFromTheBirdsDialog() throws Exception {
		player = Player.play();
		JSONArray parrots = GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getJSONArray("parrots");
		for (int i = 0; i < 2; i++) // the server sends a second pair too: macaws whose breeding costs 4 coins
			parrots.put(new JSONObject(parrots.getJSONObject(i).toString()).put("user_parrot_id", "900" + i).put("parrot_id", "5").put("specie", "3").put("breed_price_coin", 4));
		// Restarting makes the client load the extended cage.
		player.stop();
		player = new Player().start();
		assertTrue(player.waitForCage());
		// The male is whichever of the first two birds has gender 1.
		final PetActor male = GameStage.instance.getBirds().get(0).data.gender == 1 ? GameStage.instance.getBirds().get(0) : GameStage.instance.getBirds().get(1);
		final ClickableImage breed = (ClickableImage) field(BirdDialog.getInstance(), "breedButton");
		player.onGameThread(() -> {
			GameStage.toolMode = 2;
			BirdDialog.getInstance().showBird(male);
			BirdDialog.getInstance().onClick(breed);
		});
		// The first pair breeds for 0 bones; Buy confirms it.
		pressBuy(waitForDialog("Breed these birds for 0 bones?"));
		// The scene object is kept so its running flag can be watched.
		final BreedScene scene = GameStage.instance.spawnHelper;
		assertTrue(player.waitFor(() -> scene.running, 20000));
		assertTrue(player.waitFor(() -> eggs() == 1, 10000));
		assertTrue(GameServer.calls.contains("breeding"));
		assertEquals(5, GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getJSONArray("parrots").length());
		// Waits for the scene to end and for the tool mode to return to 2.
		assertTrue(player.waitFor(() -> !scene.running && GameStage.toolMode == 2, 25000));
		assertTrue(player.waitFor(() -> { // the collections dialog opens with a delay: let the main looper's clock run
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return Player.openDialog() instanceof CollectionListDialog;
		}, 10000));
		System.out.println("\n=== breed ===\n" + Player.describe());

		// the parents rest after breeding: breeding again is refused with the code's message
		final PetActor female = GameStage.instance.getBirds().get(0) == male ? GameStage.instance.getBirds().get(1) : GameStage.instance.getBirds().get(0);
		// The female cannot breed again once it has bred.
		assertFalse(female.data.canBreed);
		final ClickableImage breedAgain = (ClickableImage) field(BirdDialog.getInstance(), "breedButton");
		player.onGameThread(() -> {
			BirdDialog.getInstance().showBird(female);
			BirdDialog.getInstance().onClick(breedAgain);
		});
		assertTrue(player.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
		assertEquals(player.activity.getString(R.string.common_occurred_error), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// Still one breeding request: the refusal sent nothing.
		assertEquals(1, Collections.frequency(GameServer.calls, "breeding"));

		// the second pair, sent aside during the first scene, breeds too and pays its price
		final PetActor macaw = GameStage.instance.findBirdById("9000");
		final int coins = Player.user().coins, money = GameServer.user(Player.user().userId).getInt("money");
		final ClickableImage breedMacaws = (ClickableImage) field(BirdDialog.getInstance(), "breedButton");
		player.onGameThread(() -> {
			BirdDialog.getInstance().showBird(macaw);
			BirdDialog.getInstance().onClick(breedMacaws);
		});
		pressBuy(waitForDialog("Breed these birds for 4 coins?"));
		// The second scene must finish too, hence the longer wait.
		assertTrue(player.waitFor(() -> eggs() == 2 && !scene.running && GameStage.toolMode == 2, 45000));
		assertEquals(2, Collections.frequency(GameServer.calls, "breeding"));
		assertEquals(money - 4, GameServer.user(Player.user().userId).getInt("money"));
		// The 4 coins are taken on both the server and the client.
		assertEquals(coins - 4, Player.user().coins);
	}

	@Test
	public void incubatorLaysAnEggToClaim() throws Exception {
		player = Player.play();
		final ClickableImage shopButton = (ClickableImage) field(GameStage.instance, "shopButton");
		// Waits for shop data to load and for the button to become fully opaque before clicking
		// it.
		assertTrue(player.waitFor(() -> ShopManager.loaded && shopButton.getColor().a == 1f, 20000));
		player.onGameThread(() -> shopButton.callback.onClick(shopButton));
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof ShopDialog && ((ViewGroup) Player.openDialog().findViewById(R.id.shopView_flinger)).getChildCount() > 1, 10000));
		final Dialog shop = Player.openDialog();
		((RadioGroup) shop.findViewById(R.id.tabHost)).check(R.id.rb_tab4);
		// Row 0 of the flinger's second page, after switching to tab 4.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.shopView_flinger)).getChildAt(1)).getChildAt(0);
		// Clicks every cell in the row labelled Incubator.
		for (int i = 0; i < row.getChildCount(); i++)
			if (((TextView) row.getChildAt(i).findViewById(R.id.label)).getText().toString().equals("Incubator"))
				row.getChildAt(i).performClick();
		// Waits for a dialog other than the shop that has an ok button.
		assertTrue(player.waitFor(() -> Player.openDialog() != shop && Player.openDialog().findViewById(R.id.ok_button) != null, 10000));
		Player.openDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(player.waitFor(() -> incubator() != null, 20000));
		final IncubatorActor incubator = incubator();
		// A newly placed incubator starts ready.
		assertTrue(incubator.isReady());
		final int feathers = Player.user().feathers;
		player.onGameThread(() -> {
			// The touch claims only in toolMode 1.
			GameStage.toolMode = 1;
			incubator.onTouchDown(incubator.getX(), incubator.getY(), 0, 0);
		});
		assertTrue(player.waitFor(() -> GameServer.calls.contains("claim_pearl"), 10000));
		// The claim adds exactly one feather.
		assertEquals(feathers + 1, Player.user().feathers);
		// The server sets the second item's claim_time to 3600 s, one hour.
		assertEquals(3600, GameServer.user(Player.user().userId).getJSONArray("cages").getJSONObject(0).getJSONArray("items").getJSONObject(1).getInt("claim_time"));

		// not ready: a touch shows the time left over the incubator and claims nothing
		player.onGameThread(() -> incubator.onTouchDown(incubator.getX(), incubator.getY(), 0, 0));
		assertTrue(EggDialogue.getInstance().visible);
		String left = ((Label) field(EggDialogue.getInstance(), "label")).getText().toString();
		// Shows 1h 0m 0s, or 59m 5Xs if a few seconds have passed.
		assertTrue(left, left.matches("1h 0m 0s|59m 5\\ds"));
		assertEquals(1, Collections.frequency(GameServer.calls, "claim_pearl"));
		assertEquals(feathers + 1, Player.user().feathers);
		System.out.println("\n=== incubator, " + left + " left ===\n" + Player.describe());

		// the cage's one-second timer counts the hour down: the incubator opens again and the time left goes away
		final Timer cageTimer = (Timer) field(UserDataManager.getInstance().getSelectedCage(), "cooldownTimer");
		player.onGameThread(() -> {
			// 3600 one-second updates run the hour out within one game-thread step.
			for (int i = 0; i < 3600; i++)
				cageTimer.update(1f);
		});
		// Ready again, with the time-left label hidden.
		assertTrue(player.waitFor(() -> incubator.isReady() && !EggDialogue.getInstance().visible, 10000));
	}

	/**
	 * Returns the first incubator among the stage items, or null if there is none.
	 */
	private static IncubatorActor incubator() {
		for (DraggableActor item : GameStage.instance.items)
			if (item instanceof IncubatorActor)
				return (IncubatorActor) item;
		return null;
	}

	/**
	 * A bare touchDown event without coordinates.
	 */
	private static InputEvent touchDown() {
		InputEvent event = new InputEvent();
		event.setType(InputEvent.Type.touchDown);
		return event;
	}
}
