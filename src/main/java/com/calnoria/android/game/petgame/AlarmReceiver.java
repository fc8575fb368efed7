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
		
		try {
			GameDatabase.getInstance().init(this.context);
		} catch (Exception e) {  }
		
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent myIntent = new Intent(this.context, MainActivity.class);
		pendingIntent = PendingIntent.getActivity(this.context, 0, myIntent,
				0);

		notificationItems = GameDatabase.getInstance().getAllNotifications(this.context);
		
		GamePreferences.getInstance().load(this.context, false);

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
				JSONObject n = notifications.getJSONObject(i);

				Message2 m1=new Message2(n);
				
				boolean equal=false;
				
				if (notificationItems!=null&&notificationItems.size()>0) 
				{
					for (int k = 0; k < notificationItems.size(); k++) {
						Message2 m2=notificationItems.get(k);
						
						if (m1.id==m2.id) {
							m2.copyFrom(m1);
							equal=true;
							
							GameDatabase.getInstance().insertNotification(m1);
						}
					}
				}
				
				if (!equal)
				{
					GameDatabase.getInstance().insertNotification(m1);
					
					String title = n.getString("name");
					String message = n.getString("message");

					Notification note = new Notification(
							R.drawable.game_icon, "Hey", System
									.currentTimeMillis());

					note.flags = Notification.FLAG_AUTO_CANCEL;
					
					note.setLatestEventInfo(context, title, message,
							pendingIntent);
					
					notificationManager.notify(n.getInt("id"), note);
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
