/*
 * Base libGDX live-wallpaper listener that logs the create, resume, pause and dispose lifecycle
 * calls and remembers the latest preview state reported by the wallpaper service, leaving render
 * and resize empty for subclasses.
 */
package garteto.wallpaper;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public abstract class BaseWallpaper implements ApplicationListener, AndroidWallpaperListener
{
	@Override
	public void create()
	{
		Log.i("WallpaperApplication", "create");

	}

  	@Override
 	public void resume()
	{
		Log.i("WallpaperApplication", "resume");

	}

  	@Override
	public void render()
	{
	}

  	@Override
	public void resize(int width, int height)
	{
	}

  	@Override
	public void pause()
	{
		Log.i("WallpaperApplication", "pause");

	}

  	@Override
	public void dispose()
	{
		Log.i("WallpaperApplication", "dispose");
	}

	/**
	 * Updated only through previewStateChange; false until the first report arrives.
	 */
	private boolean previewed = false;
	

	public boolean isPreview()
	{
		return previewed;
	}

	@Override
	public void previewStateChange(boolean isPreview)
	{
		previewed = isPreview;
	}

}
