package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calnoria.server.GameServer;

import garteto.birdland.BirdlandApi;
import garteto.birdland.JsonCallback;
import garteto.breed.ConfirmDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests sent through BirdlandApi reach their callbacks; a failed send waits for Retry. */
@RunWith(RobolectricTestRunner.class)
public class BirdlandApiTest {

	private Player player;
	/**
	 * A one-element array lets the anonymous callback store the reply the test then reads.
	 */
	private final JSONObject[] reply = new JSONObject[1];
	private final JsonCallback callback = new JsonCallback() {
		public void onSuccess(JSONObject json) {
			reply[0] = json;
		}
	};

	@Before
	public void setUp() throws Exception {
		player = Player.play();
	}

	@After
	public void tearDown() {
		player.stop();
		GameServer.stop();
	}

	@Test
	public void getAndPostReachTheirCallbackWithTheParsedReply() throws Exception {
		BirdlandApi.getCageInfo("2", null, callback);
		assertTrue(player.waitFor(() -> reply[0] != null, 10000));
		assertEquals("2", reply[0].getString("user_id"));
		// The reply's parrot count must match the server's first cage.
		assertEquals(GameServer.user("2").getJSONArray("cages").getJSONObject(0).getJSONArray("parrots").length(), reply[0].getJSONArray("parrots").length());

		// a form request (mode 1) is posted with its entity
		reply[0] = null;
		JSONObject item = GameServer.user(BirdlandApi.userId).getJSONArray("cages").getJSONObject(0).getJSONArray("items").getJSONObject(0);
		BirdlandApi.setItemsPosition(new JSONArray().put(new JSONObject().put("user_item_id", item.getString("user_item_id")).put("position", "dir:1,x:10,y:20")).toString(), callback);
		assertTrue(player.waitFor(() -> reply[0] != null, 10000));
		assertEquals("ok", reply[0].getString("status"));
		// The server's stored item changed, so the post reached it with its entity.
		assertEquals("dir:1,x:10,y:20", item.getString("position"));
	}

	@Test
	public void failedSendShowsRetryDialogAndRetrySendsItAgain() throws Exception {
		// Kept so the server can restart on the same port later.
		int port = GameServer.getPort();
		GameServer.stop();
		BirdlandApi.getCageInfo("2", null, callback);
		assertTrue(player.waitFor(() -> Player.openDialog() instanceof ConfirmDialog, 10000));
		Dialog dialog = Player.openDialog();

		// Retry while offline keeps the dialog and sends nothing
		ConnectivityManager cm = (ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the client sees itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		dialog.findViewById(R.id.buttonConfirmRetry).performClick();
		assertSame(dialog, Player.openDialog());

		// back online with the server up: Retry sends the same request and its reply reaches the callback
		shadowOf(cm).setActiveNetworkInfo(online);
		GameServer.start(port);
		dialog.findViewById(R.id.buttonConfirmRetry).performClick();
		assertTrue(player.waitFor(() -> reply[0] != null, 10000));
		assertEquals("2", reply[0].getString("user_id"));
		// A successful retry leaves no dialog open.
		assertNull(Player.openDialog());
	}
}
