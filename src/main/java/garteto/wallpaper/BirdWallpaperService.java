package garteto.wallpaper;

import android.content.Context;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import garteto.database.GameDatabase;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

public class BirdWallpaperService extends AndroidLiveWallpaperService
{
	@Override
	public void onCreateApplication()
	{
		// The database is initialised before setWallpaperSet uses it below.
		GameDatabase.getInstance().init(this);
		// Asset paths are chosen for this device before the app is created.
		Paths.setScreenSize(AppUtils.getBestScreenSize(this));
		GameDatabase.getInstance().setWallpaperSet(1);
		// Set before initialize, so it is in place when the app starts.
		WallpaperApp.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		initialize(new WallpaperApp(), config);
	}
}
