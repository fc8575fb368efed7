package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.server.GameServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import garteto.animation.BasketButton;
import garteto.animation.ClickableImage;
import garteto.animation.DraggableActor;
import garteto.breed.GameDialog;
import garteto.breed.GiftListDialog;
import garteto.breed.GiftPickerDialog;
import garteto.breed.SocialDialog;
import garteto.breed.TextInputDialog;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.model.UserProfile;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.ui.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Neighbours, visits, gifts, sign-in stand-ins and crash reports, from the started game. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	Player player;

	@Before
	public void setUp() throws Exception {
		// Every test starts its own game; tearDown stops it and the server.
		player = Player.play();
	}

	@After
	public void tearDown() {
		player.stop();
		GameServer.stop();
	}

	@Test
	public void neighboursSearchAddRemoveAndRename() throws Exception {
		String me = UserDataManager.getInstance().userData.userId;
		// The first opening asks for a name, so "Robin" is also what the server stores.
		SocialDialog social = openSocial("Robin");
		assertEquals("Robin", GameServer.user(me).getString("name"));
		final ListView search = (ListView) social.findViewById(R.id.search_list);
		assertTrue("recommended users", waitFor(() -> search.getAdapter().getCount() == 1));
		assertTrue(Player.texts(row(search, 0)).contains("[Polly]"));

		int searches = Collections.frequency(GameServer.calls, "search_user_by_name");
		((EditText) social.findViewById(R.id.query)).setText("");
		social.findViewById(R.id.search_button).performClick();
		player.waitFor(() -> false, 300);
		// An empty query must send no search, so the call count stays where it was.
		assertEquals("an empty search asks nothing", searches, Collections.frequency(GameServer.calls, "search_user_by_name"));
		((EditText) social.findViewById(R.id.query)).setText("pol");
		social.findViewById(R.id.search_button).performClick();
		// "pol" sends exactly one search, which finds one user.
		assertTrue(waitFor(() -> Collections.frequency(GameServer.calls, "search_user_by_name") == searches + 1 && search.getAdapter().getCount() == 1));

		final ListView neighbours = (ListView) social.findViewById(R.id.neighbors_list);
		int listed = neighbours.getAdapter().getCount();
		row(search, 0).findViewById(R.id.add_button).performClick();
		assertTrue(waitFor(() -> neighbours.getAdapter().getCount() == listed + 1 && GameServer.user(me).getJSONArray("neighbors").length() == 1));
		// Polly is user "2" on the server.
		assertEquals("2", GameServer.user(me).getJSONArray("neighbors").getString(0));

		social.findViewById(R.id.edit).performClick();
		rename("Robin Hood");
		assertTrue(waitFor(() -> "Robin Hood".equals(((TextView) social.findViewById(R.id.profile_name)).getText().toString())));
		assertEquals("Robin Hood", GameServer.user(me).getString("name"));

		int polly = indexOf(neighbours, "2");
		// The long click shows the row's remove button, and the removal goes through on the
		// dialog's cancel_button.
		neighbours.getOnItemLongClickListener().onItemLongClick(neighbours, row(neighbours, polly), polly, polly);
		row(neighbours, polly).findViewById(R.id.remove_button).performClick();
		Player.openDialog().findViewById(R.id.cancel_button).performClick();
		assertTrue(waitFor(() -> GameServer.user(me).getJSONArray("neighbors").length() == 0 && UserDataManager.getInstance().userData.findUser("2") == null));
	}

	@Test
	public void visitNeighbourAndComeHome() throws Exception {
		String me = UserDataManager.getInstance().userData.userId;
		int birds = GameStage.instance.getBirds().size();
		visitPolly();
		GameStage stage = GameStage.instance;
		// Mode 2 while visiting, mode 1 at home.
		assertEquals(2, Paths.mode);
		assertEquals(2, stage.getBirds().size());
		assertTrue(Player.describe().contains("Gift basket"));
		assertFalse("no shop in a friend's cage", uiHas("shopButton"));
		assertTrue(uiHas("homeButton"));
		System.out.println("\n=== visiting Polly ===\n" + Player.describe());

		touch("homeButton");
		assertTrue(waitFor(() -> Paths.mode == 1 && GameStage.instance.cageInfo.userId.equals(me) && GameStage.instance.getBirds().size() == birds));
		assertTrue(uiHas("shopButton"));
		assertFalse(uiHas("homeButton"));
	}

	@Test
	public void giftSentWithMessageIsClaimedOnce() throws Exception {
		visitPolly();
		final BasketButton basket = basket();
		player.onGameThread(() -> basket.icon.callback.onClick(basket.icon));
		// The picker must belong to this basket, not to another one.
		assertTrue(waitFor(() -> Player.openDialog() instanceof GiftPickerDialog && field(Player.openDialog(), "screen") == basket));
		Dialog picker = Player.openDialog();
		((EditText) picker.findViewById(R.id.gift_message)).setText("For you, Polly");
		picker.findViewById(R.id.gift_send).performClick();
		assertTrue(waitFor(() -> GameServer.user("2").getJSONArray("gifts").length() == 1));
		assertEquals("For you, Polly", GameServer.user("2").getJSONArray("gifts").getJSONObject(0).getString("message"));
		assertEquals(basket.data.userItemId, GameServer.user("2").getJSONArray("gifts").getJSONObject(0).getString("user_item_id"));

		player.stop();
		// The next start loads user "2" to see the gift from the receiving side.
		GamePreferences.getInstance().setBirdlandUserId("2");
		player = new Player().start();
		assertTrue(player.waitForCage());
		assertEquals("2", UserDataManager.getInstance().userData.userId);
		final BasketButton mine = basket();
		player.onGameThread(() -> mine.icon.callback.onClick(mine.icon));
		assertTrue(waitFor(() -> Player.openDialog() instanceof GiftListDialog));
		final ListView gifts = (ListView) Player.openDialog().findViewById(R.id.gift_list);
		assertEquals(1, gifts.getAdapter().getCount());
		View gift = row(gifts, 0);
		gift.findViewById(R.id.gift_message_icon).performClick();
		assertTrue(waitFor(() -> Player.describe().contains("For you, Polly")));

		int coins = GameServer.user("2").getInt("money");
		player.onGameThread(() -> mine.icon.callback.onClick(mine.icon));
		assertTrue(waitFor(() -> Player.openDialog() instanceof GiftListDialog));
		row((ListView) Player.openDialog().findViewById(R.id.gift_list), 0).findViewById(R.id.gift_claim).performClick();
		// Claiming deletes the gift on the server and takes the basket icon off the stage.
		assertTrue(waitFor(() -> GameServer.user("2").getJSONArray("gifts").length() == 0 && mine.icon.getStage() == null));
		// A claim pays 25 coins.
		assertEquals(coins + 25, GameServer.user("2").getInt("money"));
		// The count is refreshed by hand so that the reopened list shows it empty.
		player.onGameThread(() -> mine.refreshCount());
		assertTrue("claimed once: the basket is empty", waitFor(() -> Player.openDialog() instanceof GiftListDialog
				&& Player.openDialog().findViewById(R.id.gift_list_empty).getVisibility() == View.VISIBLE));
		System.out.println("\n=== Polly's basket after the claim ===\n" + Player.describe());
	}

	@Test
	public void signInPlusOneAndOfferWallWithoutServices() throws Exception {
		SocialDialog social = openSocial("Robin");
		View signIn = ((android.view.ViewGroup) social.findViewById(R.id.google_signin_button)).getChildAt(0);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, social.findViewById(R.id.signout_view).getVisibility());
		int calls = GameServer.calls.size();
		signIn.performClick();
		player.waitFor(() -> false, 300);
		assertFalse(social.isShowing());
		// Only calls made after the click are checked.
		assertFalse(GameServer.calls.subList(calls, GameServer.calls.size()).contains("connect_google_plus"));
		social = openSocial(null);
		// signIn is the view from the first dialog, still read after the reopening.
		assertEquals("not signed in: the sign-in button again", View.VISIBLE, signIn.getVisibility());
		View plusOne = ((android.view.ViewGroup) social.findViewById(R.id.plus_one)).getChildAt(0);
		assertEquals(View.GONE, plusOne.getVisibility());
		plusOne.performClick();
		social.findViewById(R.id.share_status).performClick();
		assertTrue("no offer wall: the dialog stays", social.isShowing());
		System.out.println("\n=== social dialog, not signed in ===\n" + Player.describe());
	}

	@Test
	public void restoreAndReplaceOfAProgress() throws Exception {
		// This static switch lasts beyond the test, so the finally block turns it off again.
		com.google.android.gms.plus.PlusClient.signInAllowed = true;
		try {
			String me = UserDataManager.getInstance().userData.userId;
			player.activity.personId = "gplus-1";
			SocialDialog social = openSocial("Robin");
			((android.view.ViewGroup) social.findViewById(R.id.google_signin_button)).getChildAt(0).performClick();
			assertTrue("add: connected", waitFor(() -> "gplus-1".equals(GameServer.user(me).optString("google_plus_id")) && ShadowToast.getLatestToast() != null));

			social = openSocial(null);
			social.findViewById(R.id.signout_view).performClick();
			// User "2" now holds the same sign-in id, so the next sign-in offers to restore that
			// user.
			GameServer.user("2").put("google_plus_id", "gplus-1");
			((android.view.ViewGroup) social.findViewById(R.id.google_signin_button)).getChildAt(0).performClick();
			assertTrue("replace: the restore question", waitFor(() -> Player.openDialog() instanceof GameDialog));
			System.out.println("\n=== restore offered ===\n" + Player.describe());
			Player.openDialog().findViewById(R.id.ok_button).performClick();
			// ok only changes the stored user id; the switch takes effect on the next start.
			assertEquals("2", GamePreferences.getInstance().getBirdlandUserId());
			player.stop();
			player = new Player().start();
			assertTrue(player.waitForCage());
			assertEquals("restored: the game comes back as Polly", "2", UserDataManager.getInstance().userData.userId);
		} finally {
			com.google.android.gms.plus.PlusClient.signInAllowed = false;
		}
	}

	@Test
	public void handledErrorIsReported() throws Exception {
		GameDatabase.getInstance().close2();
		// After close2, getSentGift fails, and the error is reported as handled.
		GameDatabase.getInstance().getSentGift("2");
		assertTrue(waitFor(() -> !GameServer.crashReports.isEmpty()));
		assertTrue(GameServer.crashReports.get(0).get("APPLICATION_STACKTRACE").contains("sent gift"));
		assertEquals("1", GameServer.crashReports.get(0).get("handled"));

		UserDataManager.getInstance().userData.config.sendHandledErrors = false;
		GameDatabase.getInstance().getSentGift("2");
		// Wait long enough for a report to have arrived if one were sent.
		player.waitFor(() -> false, 500);
		assertEquals("off in the config: nothing sent", 1, GameServer.crashReports.size());
	}

	// --- what a player does

	boolean waitFor(Callable<Boolean> condition) throws Exception {
		return player.waitFor(condition, 20000);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the runtime class itself, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	void touch(String button) throws Exception {
		final ClickableImage image = (ClickableImage) field(GameStage.instance, button);
		player.onGameThread(() -> image.callback.onClick(image));
	}

	boolean uiHas(String button) throws Exception {
		com.badlogic.gdx.scenes.scene2d.Group ui = (com.badlogic.gdx.scenes.scene2d.Group) field(GameStage.instance, "uiGroup");
		// Compares by identity, so it checks this exact button.
		return ui.getChildren().contains((ClickableImage) field(GameStage.instance, button), true);
	}

	void rename(String name) throws Exception {
		assertTrue(waitFor(() -> Player.openDialog() instanceof TextInputDialog));
		Dialog input = Player.openDialog();
		((EditText) input.findViewById(R.id.input_field)).setText(name);
		input.findViewById(R.id.save_button).performClick();
		assertTrue(waitFor(() -> name.equals(UserDataManager.getInstance().userData.userName)));
	}

	SocialDialog openSocial(String name) throws Exception {
		touch("friendButton");
		// A null name skips naming; once a name is set, the first touch opens the dialog directly.
		if (name != null && !GamePreferences.getInstance().hasName()) {
			rename(name);
			// The naming dialog replaces the social dialog, so the button is touched again.
			touch("friendButton");
		}
		assertTrue(waitFor(() -> Player.openDialog() instanceof SocialDialog));
		return (SocialDialog) Player.openDialog();
	}

	static View row(ListView list, int position) {
		// A null convertView builds a fresh row whose buttons call the adapter's listeners; the
		// measure call lays it out.
		View view = list.getAdapter().getView(position, null, list);
		view.measure(0, 0);
		return view;
	}

	static int indexOf(ListView list, String userId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((UserProfile) list.getAdapter().getItem(i)).uid.equals(userId))
				return i;
		// -1 when the user is not listed.
		return -1;
	}

	void visitPolly() throws Exception {
		SocialDialog social = openSocial("Robin");
		final ListView search = (ListView) social.findViewById(R.id.search_list);
		assertTrue(waitFor(() -> search.getAdapter().getCount() == 1));
		row(search, 0).findViewById(R.id.add_button).performClick();
		assertTrue(waitFor(() -> UserDataManager.getInstance().userData.findUser("2") != null));
		final ListView neighbours = (ListView) social.findViewById(R.id.neighbors_list);
		row(neighbours, indexOf(neighbours, "2")).findViewById(R.id.user_button).performClick();
		// Polly's cage has two birds.
		assertTrue(waitFor(() -> GameStage.instance.cageInfo != null && "2".equals(GameStage.instance.cageInfo.userId) && GameStage.instance.getBirds().size() == 2));
	}

	BasketButton basket() throws Exception {
		assertTrue(waitFor(() -> {
			for (DraggableActor item : GameStage.instance.items)
				if (item instanceof BasketButton && ((BasketButton) item).icon != null)
					return true;
			return false;
		}));
		// Returns the first basket, which the wait above found carrying an icon.
		for (DraggableActor item : GameStage.instance.items)
			if (item instanceof BasketButton)
				return (BasketButton) item;
		return null;
	}
}
