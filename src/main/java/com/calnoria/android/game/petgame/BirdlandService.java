/*
 * A background service that reschedules its daily run and then decides whether to post a reminder.
 * When a game instance exists in this process, it stops at once. Otherwise it loads preferences,
 * and if notifications are enabled and at least 24 hours have passed since the stored last-in
 * time, it shows one notification and moves that time forward. StartBirdlandServiceReceiver is
 * what starts it.
 */
package com.calnoria.android.game.petgame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calnoria.android.game.petgame.activity.MainActivity;
import com.socialin.android.SinLog;

import garteto.reward.GamePreferences;
import garteto.ui.AppUtils;

public class BirdlandService extends Service
{
	private boolean running = false;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported, so clients can only start the service.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		SinLog.logDebug("service oncreate");

		// A non-null game instance is taken to mean the app is running in this process.
		this.running = BirdlandGame.getInstance() != null;
		
		SinLog.logDebug("isapprunning: " + this.running);

		if (this.running)
		{
			AppUtils.scheduleDailyService(getApplicationContext());

			stopSelf();
		}
		else
		{
			AppUtils.scheduleDailyService(getApplicationContext());

			GamePreferences.getInstance().load(getApplicationContext(), false);
			
			if (GamePreferences.getInstance().isSendNotifications())
			{
				long lastInTime = GamePreferences.getInstance().getLastInTime();

				// Milliseconds are converted to fractional hours. A last-in time 30 hours ago
				// gives 30.0, which passes the 24-hour test.
				float hourDiff = (System.currentTimeMillis() - lastInTime) / (1000F * 3600);

				if (24 <= hourDiff)
				{
					// The stored time is set 24 hours ahead of now. Since the next run measures
					// from that later time, about 48 hours from now must pass before another
					// reminder, unless the value is changed first.
					GamePreferences.getInstance().setLastInTime(
							(long) (System.currentTimeMillis() + 24 * 3600 * 1000F));
					showNotification();

					stopSelf();
				}
			}
			else
			{
				stopSelf();
			}
		}
	}

	private void showNotification()
	{
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.game_icon, "Hey", when);
		Context context = getApplicationContext();
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = getString(R.string.out_time);
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// FLAG_UPDATE_CURRENT with request code 1 updates the same pending intent on each
		// reminder. REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
		// another one.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		notification.defaults = Notification.DEFAULT_SOUND;
		// The fixed id 1 makes each new reminder replace the previous one.
		notificationManager.notify(1, notification);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
