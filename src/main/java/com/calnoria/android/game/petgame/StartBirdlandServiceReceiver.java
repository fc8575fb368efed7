/*
 * A broadcast receiver that logs each broadcast and starts BirdlandService for every intent it
 * gets. The service decides whether to notify.
 */
package com.calnoria.android.game.petgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.socialin.android.SinLog;

public class StartBirdlandServiceReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SinLog.logDebug("receiver onrecieve");
		
		context.startService(new Intent(context, BirdlandService.class));
	}
}
