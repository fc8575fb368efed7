/*
 * Captures the install referrer broadcast. It saves the raw referrer and its utm_source,
 * utm_medium and utm_content values in GamePreferences, then forwards the same intent to the
 * Google Analytics campaign receiver.
 */
package com.calnoria.android.game.petgame.notificationService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import garteto.reward.GamePreferences;

public class CustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Log.d("custom_receiver", "in custom receiver: " + context.getClass().getName() + "--app context " + context.getApplicationContext());
        if (extras != null) {
            String utmDecoded;
            String referrer = extras.getString("referrer");
            GamePreferences.getInstance().load(context.getApplicationContext(), false);
            // The raw, still-encoded referrer is stored before any parsing.
            GamePreferences.getInstance().setUtmReferrer(referrer);
            try {
                utmDecoded = URLDecoder.decode(referrer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d("custom_receiver", "UnsupportedEncodingException");
                // If decoding is refused, parsing continues on the undecoded referrer.
                utmDecoded = referrer;
                e.printStackTrace();
            }
            // Example: decoded text utm_source=google&utm_medium=cpc stores source google and
            // medium cpc; any other key is ignored.
            for (String str : utmDecoded.split("&")) {
                String[] keys = str.split("=");
                // A pair with no value, such as utm_content=, splits into one element and is
                // skipped; for a=b=c only b is kept as the value.
                if (keys.length < 2) {
                    continue;
                }
                if (keys[0].equals("utm_source")) {
                    Log.d("custom_receiver", "UTM_SOURCE:: " + keys[1]);
                    GamePreferences.getInstance().setUtmSource(keys[1]);
                } else if (keys[0].equals("utm_medium")) {
                    Log.d("custom_receiver", "UTM_MEDIUM:: " + keys[1]);
                    GamePreferences.getInstance().setUtmMedium(keys[1]);
                } else if (keys[0].equals("utm_content")) {
                    Log.d("custom_receiver", "UTM_CONTENT:: " + keys[1]);
                    GamePreferences.getInstance().setUtmContent(keys[1]);
                }
            }
        }
        // Forwarding runs even when there are no extras, so the analytics receiver sees every
        // broadcast this receiver gets.
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
