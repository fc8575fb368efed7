// Stand-in for Google Play Games' GamesClient: never connected unless a test sets signInAllowed; achievements are only logged.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GamesClient {
    public static boolean signInAllowed = false;
    private boolean connected;

    public GamesClient(Context context) {
    }

    public void connect() {
        // This settles at once, while the real client connects asynchronously and reports back
        // through callbacks.
        connected = signInAllowed;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void unlockAchievement(String id) {
        Log.d("GamesClient", "unlock " + id);
    }

    public void incrementAchievement(String id, int steps) {
        Log.d("GamesClient", "increment " + id + " by " + steps);
    }

    public void revealAchievement(String id) {
        Log.d("GamesClient", "reveal " + id);
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
