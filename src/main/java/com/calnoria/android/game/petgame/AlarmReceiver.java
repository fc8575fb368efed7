/*
 * Handles a broadcast by setting up the game database and preferences, loading the stored
 * notifications, and starting a NotificationFetcher thread that downloads new ones. The fetcher
 * calls processNotifications back with a JSON array. An entry whose id matches a stored message
 * updates that message. An entry with a new id is stored and posted as a system notification that
 * opens MainActivity. The context, notification manager, pending intent and stored list are set in
 * onReceive and read later on the fetcher thread, so onReceive must run before
 * processNotifications.
 */
package com.calnoria.android.game.petgame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnoria.android.game.petgame.activity.MainActivity;

import java.util.ArrayList;

import garteto.database.GameDatabase;
import garteto.model.Message2;
import garteto.reward.GamePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver
{
	private NotificationManager	notificationManager;
	private PendingIntent		pendingIntent;
	
	Context context;
	
	private ArrayList<Message2> notificationItems=null;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context=context;
		
		// Setup failures are swallowed, so the database calls below still run.
		try {
			GameDatabase.getInstance().init(this.context);
		} catch (Exception e) {  }
		
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent launchIntent = new Intent(this.context, MainActivity.class);
		// One PendingIntent is built here and shared by every notification posted from
		// processNotifications.
		pendingIntent = PendingIntent.getActivity(this.context, 0, launchIntent,
				0);

		notificationItems = GameDatabase.getInstance().getAllNotifications(this.context);
		
		GamePreferences.getInstance().load(this.context, false);

		// The network request runs on its own thread, and onReceive returns as soon as that thread
		// starts.
		fetchNotifications();
	}

	private void fetchNotifications()
	{
		NotificationFetcher fetchThread = new NotificationFetcher(this);
					
		fetchThread.start();
	}

	final void processNotifications(JSONArray notifications)
	{
		for (int i = 0; i < notifications.length(); i++)
		{
			try
			{
				JSONObject notificationJson = notifications.getJSONObject(i);

				Message2 incoming=new Message2(notificationJson);
				
				boolean equal=false;
				
				if (notificationItems!=null&&notificationItems.size()>0) 
				{
					for (int k = 0; k < notificationItems.size(); k++) {
						Message2 stored=notificationItems.get(k);
						
						// A stored message with the same id is overwritten with the incoming
						// fields and the incoming message is inserted again. No system
						// notification is shown for it.
						if (incoming.id==stored.id) {
							stored.copyFrom(incoming);
							equal=true;
							
							GameDatabase.getInstance().insertNotification(incoming);
						}
					}
				}
				
				if (!equal)
				{
					GameDatabase.getInstance().insertNotification(incoming);
					
					String title = notificationJson.getString("name");
					String message = notificationJson.getString("message");

					Notification note = new Notification(
							R.drawable.game_icon, "Hey", System
									.currentTimeMillis());

					note.flags = Notification.FLAG_AUTO_CANCEL;
					
					note.setLatestEventInfo(context, title, message,
							pendingIntent);
					
					// The JSON "id" is also the notification id, so a later entry with the same id
					// replaces the earlier one in the tray.
					notificationManager.notify(notificationJson.getInt("id"), note);
				}

			}
			catch (JSONException e)
			{
				// A malformed entry is logged and skipped, and the loop moves on to the next
				// index.
				e.printStackTrace();
			}
		}
	}
}
