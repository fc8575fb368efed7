package com.calnoria.android.game.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnoria.server.GameServer;

import java.lang.reflect.Field;
import java.util.Collections;

import garteto.reward.GamePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's messages as notifications, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

	private Application app;
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// the game is not running (statics of an earlier test's game would say it is)
		Field game = BirdlandGame.class.getDeclaredField("instance");
		game.setAccessible(true);
		game.set(null, null);
	}

	@After
	public void tearDown() {
		GameServer.stop();
	}

	@Test
	public void alarmPostsEachNewServerMessageOnce() throws Exception {
		Player.useServer();
		receiveAlarm();
		assertEquals(2, shadowOf(nm).size());
		assertEquals("Your birds miss you!", String.valueOf(shadowOf(shadowOf(nm).getNotification(1)).getContentText()));
		assertEquals("A gift is waiting in your cage!", String.valueOf(shadowOf(shadowOf(nm).getNotification(2)).getContentText()));
		assertNotNull(shadowOf(nm).getNotification(1).contentIntent);

		// the next alarm gets the same messages, now stored: no notification
		nm.cancelAll();
		receiveAlarm();
		assertEquals(2, Collections.frequency(GameServer.calls, "get_notifications"));
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void serviceRemindsOnceAfterADayAwayOnlyWhenNotificationsAreOn() throws Exception {
		GamePreferences prefs = GamePreferences.getInstance();
		prefs.load(app, false);
		prefs.setSendNotifications(true);
		prefs.setLastInTime(System.currentTimeMillis() - 25L * 3600 * 1000);
		Robolectric.buildService(BirdlandService.class).create();
		assertEquals(1, shadowOf(nm).size());
		assertEquals(app.getString(R.string.out_time), String.valueOf(shadowOf(shadowOf(nm).getNotification(1)).getContentText()));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(BirdlandService.class.getName(), shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

		// the reminder is not repeated on its next run the same day
		nm.cancelAll();
		Robolectric.buildService(BirdlandService.class).create();
		assertEquals(0, shadowOf(nm).size());

		// notifications off: no reminder however long the player was away
		prefs.setSendNotifications(false);
		prefs.setLastInTime(System.currentTimeMillis() - 25L * 3600 * 1000);
		Robolectric.buildService(BirdlandService.class).create();
		assertEquals(0, shadowOf(nm).size());
	}

	private void receiveAlarm() throws InterruptedException {
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof NotificationFetcher)
				t.join(20000);
	}
}
