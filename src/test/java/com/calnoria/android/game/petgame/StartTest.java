package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import com.calnoria.server.GameServer;

import java.io.File;
import java.util.concurrent.Callable;

import garteto.birdland.BirdlandApi;
import garteto.breed.ConfirmDialog;
import garteto.data.GameStage;
import garteto.reward.GamePreferences;
import garteto.ui.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start from a fresh install to the cage, and the start with the server down. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Player player;

	@After
	public void tearDown() {
		player.stop();
		GameServer.stop();
	}

	@Test
	public void freshInstallCreatesUserDownloadsCageAndShowsBird() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.android.game.petgame/.cache");
		// A fresh install has no cache directory.
		assertFalse(cache.exists());
		player = Player.play();

		// the server found no user for this device and created one at login
		assertEquals(0, GameServer.calls.indexOf("check_new_user"));
		assertTrue(GameServer.calls.indexOf("get_user_info") > 0);
		JSONObject user = GameServer.user(BirdlandApi.userId);
		assertNotNull(user);
		// The created user is new, not the existing user "2".
		assertFalse("2".equals(BirdlandApi.userId));
		assertEquals(BirdlandApi.userId, GamePreferences.getInstance().getBirdlandUserId());
		// the cage's theme and bird were downloaded, and the cage shows the server's birds
		GameStage stage = GameStage.instance;
		// The theme and first bird files under the cache are those named by the cage the server
		// sent.
		assertTrue(new File(cache, stage.cageInfo.themeFile).isFile());
		assertTrue(new File(cache, Paths.birdImageDir + "/" + stage.getBirds().get(0).bird.colors + "/pack").isFile());
		assertEquals(user.getJSONArray("cages").getJSONObject(0).getJSONArray("parrots").length(), stage.getBirds().size());
		assertTrue(Player.describe(), Player.describe().contains("coins " + user.getInt("money")));
		// the start sets the daily reminder
		boolean reminder = false;
		// The reminder is an alarm whose intent targets BirdlandService.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) player.activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			reminder |= BirdlandService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(reminder);
	}

	@Test
	public void serverDownShowsNoConnectionDialog() throws Exception {
		Player.useServer();
		// The port is kept so the restarted server listens where the game already points.
		int port = GameServer.getPort();
		GameServer.stop();
		player = new Player().start();
		assertTrue(player.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Player.openDialog() instanceof ConfirmDialog;
			}
		}, 20000));
		assertTrue(Player.describe(), Player.describe().contains(player.activity.getString(R.string.error_server)));
		// No request reached the server while it was down.
		assertTrue(GameServer.calls.isEmpty());

		// the server is back: Retry sends the start's request again and the start goes on to the cage
		GameServer.start(port);
		// Retry sends the same start request again, and the start continues to the cage.
		Player.openDialog().findViewById(R.id.buttonConfirmRetry).performClick();
		assertTrue(player.waitForCage());
	}
}
