/*
 * Asks the package manager whether the device declares the live wallpaper system feature.
 */
package garteto.wallpaper;

import android.app.Activity;

public class LiveWallpaperCheck
{

	public static boolean hasLiveWallpaperFeature(Activity activity)
	{
	    return activity.getPackageManager().hasSystemFeature("android.software.live_wallpaper");           	
	}

}
