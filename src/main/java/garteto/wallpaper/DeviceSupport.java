/*
 * Reports whether live wallpapers are available, returning false on API levels below Eclair
 * without querying the package manager.
 */
package garteto.wallpaper;

import android.app.Activity;
import android.os.Build;

public class DeviceSupport
{
	public static boolean isLiveWallpaperSupported(Activity activity)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
		{
			return LiveWallpaperCheck.hasLiveWallpaperFeature(activity);
		}
		else
		{
			return false;
		}
	}
}
