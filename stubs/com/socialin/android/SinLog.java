// Stand-in for the maker's (Socialin) logging SDK: logs through android.util.Log.
package com.socialin.android;

import android.util.Log;

public class SinLog {
	static final String TAG = "Birdland";

	static String join(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (Object v : values) {
			sb.append(v);
		}
		return sb.toString();
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logWarn(String msg) {
		Log.w(TAG, msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}

	public static void debug(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debugTagged(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logInfoWithTag(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logDebugWithTagValues(String tag, Object... values) {
		Log.d(tag, join(values));
	}

	public static void logErrorValues(Object... values) {
		Log.e(TAG, join(values));
	}

	public static void logErrorWithException(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}
}
