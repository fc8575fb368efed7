package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.petgame.toppanel.TopPanel;
import com.calnoria.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.animation.BasketButton;
import garteto.animation.ClickableImage;
import garteto.animation.CollectibleImage;
import garteto.animation.DraggableActor;
import garteto.animation.PetActor;
import garteto.animation.RewardPanel;
import garteto.animation.SlidingBar;
import garteto.breed.BirdDialog;
import garteto.breed.GiftListDialog;
import garteto.data.GameStage;
import garteto.model.GameSettings;
import garteto.reward.UserDataManager;
import garteto.ui.Paths;
import garteto.ui.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Playing with the birds in the player's own cage, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CareTest {

	private Player player;

	/**
	 * Player.play() both builds and starts the player; tearDown stops whatever it left in the
	 * field.
	 */
	private void startGame() throws Exception {
		player = Player.play();
	}

	@After
	public void tearDown() {
		// player is still null when startGame threw before the assignment. The server is stopped
		// in either case.
		if (player != null)
			player.stop();
		GameServer.stop();
	}


	private static JSONObject serverUser() {
		return GameServer.user(Player.user().userId);
	}

	/** A screen point (one screen pixel per stage pixel) whose stage point hits the actor, a bird, an item or a dirt spot, with nothing in front of it; null while it is covered. */
	private static Vector2 screenOn(Actor actor) {
		GameStage stage = GameStage.instance;
		// Sizes the viewport to the stage itself, so one screen pixel maps to one stage pixel and
		// the small offsets tried below stay one pixel apart.
		stage.getViewport().update((int) stage.getWidth(), (int) stage.getHeight());
		// A collectible's origin is taken through its parents. Birds and items use their own x,
		// shifted by the stage's scene x, and their own y.
		Vector2 p = actor.localToStageCoordinates(new Vector2(0, 0));
		if (!(actor instanceof CollectibleImage))
			p.set(actor.getX() + stage.getSceneX(), actor.getY());
		stage.stageToScreenCoordinates(p);
		// Tries a 7 by 7 square of screen pixels, -3 to 3 each way, and returns the first one that
		// reaches the actor.
		for (int dx = -3; dx <= 3; dx++)
			for (int dy = -3; dy <= 3; dy++) {
				Vector2 s = stage.screenToStageCoordinates(new Vector2((int) p.x + dx, (int) p.y + dy));
				Object hit = actor instanceof PetActor ? ((PetActor) actor).hitPet(s.x, s.y)
						: actor instanceof CollectibleImage ? ((CollectibleImage) actor).hitAt(s.x, s.y) : ((DraggableActor) actor).hitItem(s.x, s.y);
				Actor top = stage.hit(s.x, s.y, true); // the info tool reaches a bird by the stage's hit; else, in the cage, the game goes by hitPet and hitItem and only a control drawn over it takes the touch
				// With tool 2 the topmost stage actor must belong to the target. With any other
				// tool there must be no stage actor there, or only one inside sceneGroup, so that
				// no control covers the point.
				boolean reached = GameStage.toolMode == 2 ? top != null && top.isDescendantOf(actor) : top == null || top.isDescendantOf(stage.sceneGroup);
				for (PetActor other : stage.getBirds()) // the hand pets every bird under it
					reached &= GameStage.toolMode != 1 || other == actor || other.hitPet(s.x, s.y) == null;
				for (DraggableActor other : stage.items) // and the hand also takes the item under it, a chest say
					reached &= GameStage.toolMode != 1 || other == actor || other.hitItem(s.x, s.y) == null;
				// hit must be the actor itself, not just any bird or item at that point.
				if (hit == actor && (actor instanceof CollectibleImage || reached)) // dirt is wiped by dragging alone
					return new Vector2((int) p.x + dx, (int) p.y + dy);
			}
		// The caller retries on null, since a walking bird can uncover the spot later.
		return null;
	}

	/** A touch on an actor of the cage with the given tool: down, drag on the spot, up, once nothing covers the actor (a bird walks on). */
	private void touch(final Actor actor, final int toolMode) throws Exception {
		// An array, because the lambda can only capture a final local but must report back to the
		// waiting lambda.
		final boolean[] touched = { false };
		// A try that finds the actor covered sends nothing and leaves the flag false, so the wait
		// polls again, for up to 10 seconds.
		assertTrue(player.waitFor(() -> {
			player.onGameThread(() -> {
				// Set before screenOn, whose reach test reads GameStage.toolMode.
				GameStage.toolMode = toolMode;
				Vector2 p = screenOn(actor);
				if (p == null)
					return;
				GameStage.instance.touchDown((int) p.x, (int) p.y, 0, 0);
				GameStage.instance.touchDragged((int) p.x, (int) p.y, 0);
				GameStage.instance.touchUp((int) p.x, (int) p.y, 0, 0);
				touched[0] = true;
			});
			return touched[0];
		}, 10000));
	}

	/**
	 * Returns the first item of the type, or null; the callers do not check for null.
	 */
	private <T> T item(Class<T> type) {
		for (DraggableActor item : GameStage.instance.items)
			if (type.isInstance(item))
				return type.cast(item);
		return null;
	}

	private boolean waitForDialog(final String text) throws Exception {
		// Player.texts wraps each text in brackets, so this matches a whole text and not part of
		// one.
		return player.waitFor(() -> Player.openDialog() != null && Player.texts(Player.openDialog().getWindow().getDecorView()).contains("[" + text + "]"), 10000);
	}

	/** Clicks the button of the open dialog that shows the text. */
	private static void click(String text) {
		View button = find(Player.openDialog().getWindow().getDecorView(), text);
		assertNotNull(text, button);
		button.performClick();
	}

	private static View find(View view, String text) {
		// Buttons are TextViews, so a button is found by its label. Hidden views are skipped, and
		// the first match depth-first wins.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), text) != null)
				return find(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	/** Opens the bird's dialog (the info tool on the bird) and clicks one of its buttons. */
	private void birdDialogButton(final PetActor bird, final String button) throws Exception {
		// Up to 10 tries, each a touch that itself may wait 10 seconds, followed by a one-second
		// wait for the dialog.
		for (int i = 0; i < 10 && !(BirdDialog.isCreated() && BirdDialog.getInstance().isShown()); i++) { // a bird in flight, or one walking behind a button, is touched once it is clear
			touch(bird, 2);
			player.waitFor(() -> BirdDialog.isCreated() && BirdDialog.getInstance().isShown(), 1000);
		}
		assertTrue(BirdDialog.isCreated() && BirdDialog.getInstance().isShown());
		player.onGameThread(() -> {
			try {
				BirdDialog dialog = BirdDialog.getInstance();
				// The button is taken by its private field name in BirdDialog and must hold a
				// ClickableImage.
				dialog.onClick((ClickableImage) field(dialog, button));
			} catch (Exception e) {
				// Runnable cannot throw the checked reflection exceptions, so they are rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
		});
	}

	private JSONObject serverBird(String id) throws Exception {
		// Only the first cage is searched. Returns null once the bird is gone, as after a sale.
		JSONArray birds = serverUser().getJSONArray("cages").getJSONObject(0).getJSONArray("parrots");
		for (int i = 0; i < birds.length(); i++)
			if (birds.getJSONObject(i).getString("user_parrot_id").equals(id))
				return birds.getJSONObject(i);
		return null;
	}

	/** What the player sees, with the game's own values (the top panel refreshes only when it opens). */
	private static String seen(String job) {
		return "\n=== " + job + " ===\n" + Player.describe() + "in game: coins " + Player.user().coins + ", experience " + Player.user().experience + ", level " + Player.user().level + "\n";
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the runtime class itself, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void touchBird() throws Exception {
		startGame();
		final PetActor bird = GameStage.instance.getBirds().get(0);
		final Image happyBar = (Image) field(GameStage.instance, "happyBar");
		// Waits until the bar matches the birds, so that before is not a stale value.
		assertTrue(player.waitFor(() -> Math.abs(happyBar.getScaleX() - happiness()) < 0.01f, 10000));
		final float before = happyBar.getScaleX();
		final int coins = Player.user().coins;
		// The bird needs room to gain happiness, or nothing would change.
		assertTrue(bird.bird.happiness < bird.bird.maxValue * 0.9f);
		for (int i = 0; i < 20 && bird.bird.happiness < bird.bird.maxValue; i++) { // an eating bird (action 6) takes no touch
			touch(bird, 1);
			// A condition that is never true makes this a plain 300 ms pause between touches.
			player.waitFor(() -> false, 300);
		}
		assertEquals(bird.bird.maxValue, bird.bird.happiness, 0.01f);
		// Reaching the maximum pays happyMoney exactly once, however many touches it took.
		assertEquals(coins + Player.user().config.happyMoney, Player.user().coins);
		final Label coinLabel = (Label) field(GameStage.instance, "coinHintLabel");
		assertTrue(player.waitFor(() -> coinLabel.getText().toString().equals(String.valueOf(Player.user().coins)), 10000));
		assertTrue(player.waitFor(() -> Math.abs(happyBar.getScaleX() - happiness()) < 0.01f, 12000));
		assertTrue(happyBar.getScaleX() > before);
		System.out.println(seen("touch"));
	}

	/** What the happiness bar shows: the happiness of the grown birds over their maximum. */
	private static float happiness() {
		float happy = 0, max = 0;
		for (PetActor bird : GameStage.instance.getBirds())
			if (bird.bird.stage != 1) {
				happy += bird.bird.happiness;
				max += bird.bird.maxValue;
			}
		// With no bird past stage 1 this is 0/0, which is NaN, and the waits on the bar then never
		// succeed.
		return happy / max;
	}

	@Test
	public void feed() throws Exception {
		startGame();
		final SlidingBar feeder = item(SlidingBar.class);
		// Nearly empties the feeder so a touch has something to refill.
		feeder.data.currentValue = 10;
		final int coins = Player.user().coins;
		touch(feeder, 1);
		assertEquals(feeder.data.maxValue, feeder.data.currentValue, 0.01f);
		// Asserts the price of 90 units at feederMoney each, rounded up. With feederMoney 0.25
		// that is 22.5, which becomes 23 coins.
		assertEquals(coins - (int) Math.ceil(Player.user().config.feederMoney * 90), Player.user().coins);
		final PetActor bird = GameStage.instance.getBirds().get(0);
		bird.bird.hunger = bird.bird.maxValue * 0.5f; // a hungry bird goes to the feeder and eats
		// The wait succeeds only when the bird has eaten and the feeder has gone down, both within
		// 30 seconds.
		assertTrue(player.waitFor(() -> bird.bird.hunger > bird.bird.maxValue * 0.5f && feeder.data.currentValue < feeder.data.maxValue, 30000));
		System.out.println(seen("feed"));
	}

	@Test
	public void cleanAndLevelUp() throws Exception {
		startGame();
		final GameStage stage = GameStage.instance;
		final GameSettings data = Player.user();
		// The server's cage is marked dirty too, so clean_cage has a flag to clear.
		serverUser().getJSONArray("cages").getJSONObject(0).put("dirty", 1);
		player.onGameThread(() -> stage.buildDirt()); // what setCage does for a dirty cage
		// One point below the level-2 threshold, so the cleaning reward crosses it.
		data.experience = data.config.levelingTable[1] - 1;
		final int coins = data.coins, experience = data.experience;
		assertEquals(1, data.level);
		// Copied, so the loop does not iterate the stage's own list while the drags run.
		final List<CollectibleImage> spots = new ArrayList<CollectibleImage>((List<CollectibleImage>) field(stage, "collectibles"));
		player.onGameThread(() -> {
			GameStage.toolMode = 4;
			for (CollectibleImage spot : spots) {
				Vector2 p = screenOn(spot);
				// Drags alone wipe dirt, with no touchDown. A covered spot is skipped and then the
				// dialog never comes.
				if (p != null)
					stage.touchDragged((int) p.x, (int) p.y, 0);
			}
			stage.touchUp(0, 0, 0, 0);
		});
		assertTrue(waitForDialog("The cage is clean!"));
		assertEquals(coins + data.config.cleanCageMoney, data.coins);
		assertEquals(experience + data.config.cleanCageExp, data.experience);
		assertEquals(2, data.level);
		boolean levelShown = false;
		// The level dialog is searched among every dialog shown, not only the open one.
		for (Dialog d : ShadowDialog.getShownDialogs())
			levelShown |= Player.texts(d.getWindow().getDecorView()).contains(" 2]");
		assertTrue(levelShown);
		click("OK");
		assertTrue(player.waitFor(() -> GameServer.calls.contains("clean_cage"), 10000));
		assertEquals(0, serverUser().getJSONArray("cages").getJSONObject(0).getInt("dirty"));
		assertTrue(player.waitFor(() -> TopPanel.instance.level.getText().toString().equals("2"), 10000));
		System.out.println(seen("clean"));
	}

	@Test
	public void dragItem() throws Exception {
		startGame();
		final SlidingBar feeder = item(SlidingBar.class);
		final float x = feeder.getX();
		final String position = serverItem(feeder.data.userItemId).getString("position");
		player.onGameThread(() -> {
			GameStage.toolMode = 3;
			Vector2 p = screenOn(feeder);
			// p is not checked: the feeder must be uncovered when the test starts.
			GameStage.instance.touchDown((int) p.x, (int) p.y, 0, 0);
			GameStage.instance.touchDragged((int) p.x + 30, (int) p.y, 0);
			GameStage.instance.touchDragged((int) p.x + 60, (int) p.y, 0);
			GameStage.instance.touchUp((int) p.x + 60, (int) p.y, 0, 0);
		});
		assertTrue(feeder.getX() > x + 30);
		assertTrue(player.waitFor(() -> GameServer.calls.contains("set_items_position"), 15000));
		String moved = serverItem(feeder.data.userItemId).getString("position");
		// The position stores x scaled to a width of 800. For example, x 480 on a screenSize[1] of
		// 960 gives "dir:1,x:400.0".
		assertTrue(moved, !moved.equals(position) && moved.startsWith("dir:1,x:" + (feeder.getX() / Paths.screenSize[1] * 800)));
		System.out.println(seen("drag"));
	}

	private JSONObject serverItem(String id) throws Exception {
		JSONArray items = serverUser().getJSONArray("cages").getJSONObject(0).getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("user_item_id").equals(id))
				return items.getJSONObject(i);
		return null;
	}

	@Test
	public void birdDialog() throws Exception {
		startGame();
		// Only the server's copy is changed, so the player is restarted to load it. "teenage" must
		// arrive as stage 2.
		serverBird(GameStage.instance.getBirds().get(1).bird.userParrotId).put("stage", "teenage").put("age", 7200).put("can_breed", 0); // a young bird, two hours from adult, as the server would send it
		player.stop();
		player = new Player().start();
		assertTrue(player.waitForCage());
		final PetActor bird = GameStage.instance.getBirds().get(0), other = GameStage.instance.getBirds().get(1);
		birdDialogButton(bird, "renameButton");
		assertTrue(player.waitFor(() -> Player.openDialog() != null && Player.openDialog().findViewById(R.id.name) != null, 10000));
		((EditText) Player.openDialog().findViewById(R.id.name)).setText("Kiwi");
		click("OK");
		assertTrue(player.waitFor(() -> "Kiwi".equals(bird.bird.name), 10000));
		assertEquals("Kiwi", serverBird(bird.bird.userParrotId).getString("name"));
		birdDialogButton(bird, "renameButton"); // the keyboard's Done key sends the name too
		assertTrue(player.waitFor(() -> Player.openDialog() != null && Player.openDialog().findViewById(R.id.name) != null, 10000));
		((EditText) Player.openDialog().findViewById(R.id.name)).setText("Coco");
		((EditText) Player.openDialog().findViewById(R.id.name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(player.waitFor(() -> "Coco".equals(bird.bird.name) && "Coco".equals(serverBird(bird.bird.userParrotId).getString("name")), 10000));

		assertEquals(2, other.bird.stage); // still young once the cage is shown
		birdDialogButton(other, "instantGrowButton");
		assertTrue(waitForDialog("Grow this bird now?"));
		click("OK");
		assertTrue(player.waitFor(() -> other.bird.stage == 3 && "adult".equals(serverBird(other.bird.userParrotId).getString("stage")), 10000));

		// Game coins and server money are both recorded so the sale can be checked on each side.
		final int coins = Player.user().coins, money = serverUser().getInt("money");
		final String sold = other.bird.userParrotId;
		birdDialogButton(other, "sellButton");
		assertTrue(waitForDialog("Sell this bird?"));
		click("OK");
		assertTrue(player.waitFor(() -> GameStage.instance.getBirds().size() == 1 && serverBird(sold) == null, 10000));
		assertEquals(coins + other.bird.sellCoins, Player.user().coins);
		assertEquals(money + other.bird.sellCoins, serverUser().getInt("money"));
		System.out.println(seen("bird dialog"));
	}

	@Test
	public void chest() throws Exception {
		startGame();
		final RewardPanel chest = item(RewardPanel.class);
		final int coins = Player.user().coins;
		touch(chest, 1);
		assertEquals(coins + Player.user().config.chestMoney, Player.user().coins);
		assertTrue(player.waitFor(() -> GameServer.calls.contains("set_open_chest"), 10000));
		assertEquals(1, serverUser().getJSONArray("cages").getJSONObject(0).getInt("cageChestMoneyIsUsed"));
		touch(chest, 1); // an open chest holds nothing more
		// A short pause, so a second reward would have time to land before the checks.
		player.waitFor(() -> false, 500);
		assertEquals(coins + Player.user().config.chestMoney, Player.user().coins);
		assertEquals(1, Collections.frequency(GameServer.calls, "set_open_chest"));
		System.out.println(seen("chest"));
	}

	@Test
	public void basket() throws Exception {
		startGame();
		JSONArray pollys = GameServer.user("2").getJSONArray("cages").getJSONObject(0).getJSONArray("items");
		JSONObject basket = null;
		for (int i = 0; i < pollys.length(); i++)
			if ("4".equals(pollys.getJSONObject(i).getString("item_id")))
				basket = new JSONObject(pollys.getJSONObject(i).toString());
		JSONObject cage = serverUser().getJSONArray("cages").getJSONObject(0);
		// Given its own user_item_id, 9002, which the gift below points at, and moved into this
		// player's cage.
		cage.getJSONArray("items").put(basket.put("user_item_id", "9002").put("user_cage_id", cage.getString("user_cage_id")));
		serverUser().getJSONArray("gifts").put(new JSONObject().put("id", 9003).put("good_id", 25).put("type", "coin").put("claim_time", 0)
				.put("expire_time", 3600).put("sender_id", "2").put("sender_name", "Polly").put("message", "").put("user_item_id", 9002).put("status", 0));
		player.stop();
		player = new Player().start(); // the player comes back to a basket with a gift in it
		assertTrue(player.waitForCage());
		final BasketButton mine = item(BasketButton.class);
		// The icon exists and is on the stage only once the basket has seen the gift.
		assertTrue(player.waitFor(() -> mine.icon != null && mine.icon.getStage() != null, 10000));
		assertEquals(Touchable.enabled, mine.icon.getTouchable());
		player.onGameThread(() -> mine.icon.callback.onClick(mine.icon));
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof GiftListDialog, 10000));
		assertEquals(1, ((ListView) Player.openDialog().findViewById(R.id.gift_list)).getAdapter().getCount());
		System.out.println(seen("basket"));
		// Dismissed before the timer runs, so the fade is checked on the cage alone.
		Player.openDialog().dismiss();
		final Timer timer = (Timer) field(mine, "timer");
		// Set 0.1 below the interval, so the next update passes it.
		player.onGameThread(() -> timer.elapsed = timer.interval - 0.1f); // the icon's 20 seconds are up: it fades and takes no touch
		assertTrue(player.waitFor(() -> mine.icon.getTouchable() == Touchable.disabled && mine.icon.getColor().a == 0, 10000));
	}
}
