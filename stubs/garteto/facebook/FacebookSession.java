// Stand-in for the Facebook SDK session: never signed in unless a test sets signInAllowed.
package garteto.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookSession {
    public static boolean signInAllowed = false;
    private String accessToken;
    private long accessExpires;

    public FacebookSession(String appId) {
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessExpires(long expires) {
        accessExpires = expires;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, AuthDialogListener listener) {
        if (!signInAllowed) {
            listener.onCancel();
            return;
        }
        accessToken = "standin-access-token";
        accessExpires = System.currentTimeMillis() + 3600000L;
        listener.onComplete(new Bundle());
    }

    /**
     * Does nothing here; the SDK finishes a pending sign-in from this result.
     */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
