// Stand-in for the Google Analytics SDK's GoogleAnalyticsTracker: logs the calls instead of sending them.
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, String label, int value) {
        Log.d("GoogleAnalytics", "event " + category + "/" + action + "/" + label + "/" + value);
    }

    public boolean setCustomVar(int index, String name, String value, int scope) {
        Log.d("GoogleAnalytics", "var " + index + " " + name + "=" + value + " scope " + scope);
        return true;
    }
}
