// Stand-in for Google Analytics' CampaignTrackingReceiver: logs the install referrer instead of sending it.
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GoogleAnalytics", "referrer " + intent.getStringExtra("referrer"));
    }
}
