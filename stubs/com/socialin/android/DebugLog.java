// Stand-in for the maker's (Socialin) debug logging SDK: logs through android.util.Log.
package com.socialin.android;

import android.util.Log;

public class DebugLog {
	public static void logDebug(String msg) {
		Log.d(SinLog.TAG, msg);
	}

	public static void logError(String msg) {
		Log.e(SinLog.TAG, msg);
	}

	public static void logInfoWithTag(String tag, String msg) {
		Log.i(tag, msg);
	}
}
