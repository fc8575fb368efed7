package garteto.util;

import android.content.Context;

public class ResourceUtils {

	public static boolean hasResource(Context context, String type, String name) {
		// getIdentifier returns 0 when no such resource exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName()) != 0;
	}

	public static int getStringId(Context context, String name) {
		// Returns 0 when the string does not exist.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
