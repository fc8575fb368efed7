// Stand-in for Google Play services' PlusClient (Google+ sign-in): never connected unless a test sets signInAllowed.
package com.google.android.gms.plus;

import android.content.Context;

public class PlusClient {
    public static boolean signInAllowed = false;
    private boolean connected;

    public PlusClient(Context context) {
    }

    public void connect() {
        connected = signInAllowed;
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * This is empty, while the real client clears the default account.
     */
    public void clearDefaultAccount() {
    }

    public boolean isConnected() {
        return connected;
    }
}
