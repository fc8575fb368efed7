// Stand-in for libGDX's Android live wallpaper service: runs the listener on libGDX's headless backend (see HeadlessHost).
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;

public class AndroidLiveWallpaperService extends WallpaperService
{
	private HeadlessHost host;

	@Override
	public void onCreate()
	{
		super.onCreate();
		onCreateApplication();
	}

	public void onCreateApplication()
	{
	}

	/**
	 * Ignores config, unlike libGDX, which applies it.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config)
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		host = new HeadlessHost(listener, metrics);
	}

	@Override
	public Engine onCreateEngine()
	{
		return new Engine()
		{
			@Override
			public void onCreate(SurfaceHolder surfaceHolder)
			{
				super.onCreate(surfaceHolder);
				if (host != null && host.listener instanceof AndroidWallpaperListener)
					((AndroidWallpaperListener) host.listener).previewStateChange(isPreview());
			}

			@Override
			public void onVisibilityChanged(boolean visible)
			{
				if (host != null)
					host.post(visible ? 1 : 0);
			}
		};
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (host != null)
			host.app.exit();
	}
}
