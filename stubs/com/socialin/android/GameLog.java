// Stand-in for the maker's (Socialin) game logging SDK: logs through android.util.Log.
package com.socialin.android;

import android.util.Log;

public class GameLog {
	public static void logErrorWithException(String msg, Throwable e) {
		Log.e(SinLog.TAG, msg, e);
	}
}
