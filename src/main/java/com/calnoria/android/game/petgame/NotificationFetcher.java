/*
 * A background thread that asks the game API for the user's notifications and passes them to its
 * AlarmReceiver. The query carries the user id, a random number, an MD5 signature over the random
 * number, a fixed salt and the user id, plus the app and config versions. The notifications array
 * from the JSON reply goes to processNotifications on this thread. A set_notification_alarm of 0
 * in configData cancels the alarm.
 */
package com.calnoria.android.game.petgame;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;

import java.io.IOException;

import garteto.birdland.BirdlandApi;
import garteto.net.HttpUtils;
import garteto.reward.GamePreferences;
import garteto.ui.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationFetcher extends Thread
{
	final AlarmReceiver	owner;

	NotificationFetcher(final AlarmReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			String userId = GamePreferences.getInstance().getBirdlandUserId();

			// MathUtils.random includes both ends, so the value is between 1 and 1,000,000. It
			// makes each signature differ per request.
			final String rand = String.valueOf(MathUtils.random(1, 1000000));

			final String signature = AppUtils.md5(rand + "YOUR_SIGNATURE_SALT" + userId);

			String url = HttpUtils.route("http://api-host.example/apps/api.php?t=get_notifications&user_id=") + userId;

			url += "&r=" + rand + "&sig=" + signature + "&v=" + BirdlandApi.appVersion
					+ "&configVersion="
					+ owner.context.getResources().getString(R.string.configVersion);

			Log.d("NOTIFICATION_LOG", url);
			
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			// A blocking request that runs entirely on this fetcher thread.
			HttpResponse response = client.execute(request);

			String responseText = HttpUtils.readResponse(response);

			Log.d("NOTIFICATION_LOG", responseText);
			
			try
			{
				JSONObject content = new JSONObject(responseText);

				JSONArray notifications = content.getJSONArray("notifications");

				// Notifications are processed before configData is read. A reply without
				// configData still delivers them and then throws JSONException here.
				owner.processNotifications(notifications);
				
				JSONObject settings=content.getJSONObject("configData");
				// optInt returns 0 for a missing key, so a missing setting also cancels the alarm.
				int notificationAlarm=settings.optInt("set_notification_alarm");
				
				if (notificationAlarm==0) 
				{
					AppUtils.cancelAlarm(owner.context);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		catch (ClientProtocolException e)
		{
			// Network failures are only logged, and no notifications are processed.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
