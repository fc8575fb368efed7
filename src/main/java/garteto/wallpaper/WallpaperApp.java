/*
 * Wallpaper application that owns the current WallpaperScreen and drives it each frame. Work
 * posted through postTask is queued and run at the start of the next render, before the screen
 * clears and draws; registered Updateables are updated after the screen with the same frame delta.
 * On resume, if the database reports the wallpaper changed, the old screen is disposed and a
 * rebuild is queued. A static reference to the latest instance is set on construction and cleared
 * on dispose.
 */
package garteto.wallpaper;

import android.util.Log;
import android.view.Display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import garteto.database.GameDatabase;
import garteto.ui.Updateable;

public class WallpaperApp extends BaseWallpaper
{
	public WallpaperScreen screen;
	private ArrayList<Runnable> pendingTasks;
	private static WallpaperApp instance;

	public static Display display;
	public long frameCount;
	private ArrayList<Updateable> tickables;
	public WallpaperApp()
	{
		super();
		instance = this;
		pendingTasks = new ArrayList<Runnable>();
		tickables = new ArrayList<Updateable>();
	}
	
	public static WallpaperApp getInstance()
	{
		return instance;
	}

	@Override
	public void create()
	{
		Log.i("BirdWallpaper","create");
		createScreen();
	}
	@Override
	public void render()
	{
		frameCount++;
		// Draining from the head runs tasks in posting order; tasks posted while draining also run
		// in this frame.
		while(pendingTasks.size() != 0)
		{
			pendingTasks.remove(0).run();
		}
		
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);


		float dt = Gdx.graphics.getDeltaTime();
	
		if(screen != null)
		{
			screen.render(dt);		
		}

		// The size is re-read each pass, so tickables added during an update are updated in the
		// same frame.
		for(int i=0;i<tickables.size();i++)
		{
			tickables.get(i).update(dt);
		}

	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
	}

	public void createScreen()
	{
		screen = new WallpaperScreen(this);
		screen.show();
	}

	@Override
	public void pause()
	{
		Log.i("BirdWallpaper","pause");
		super.pause();
	}

	
	static private boolean wasPreviewed = false;
	@Override
	public void resume()
	{
		Log.i("BirdWallpaper","resume");
		Log.i("BirdWallpaper","isBeforePreviewed:  "+wasPreviewed);
		
		boolean wallpaperChanged = GameDatabase.getInstance().consumeWallpaperChanged();
		
		if(wallpaperChanged)
		{
			if(screen != null)
			{
				screen.dispose();
			}
			// The rebuild waits for the next render rather than happening inside resume.
			getInstance().postTask(new CreateScreenTask(this));
		}


		if(isPreview())
		{
			try{
                GoogleAnalyticsTracker.getInstance().trackEvent("birdland_wallpaper", "set_wallpaper", "set_wallpaper_1", 1);
            }
            catch (Exception e){}
			wasPreviewed = true;
		}
        else{
			wasPreviewed = false;
		}
        super.resume();
	}

	@Override
	public void dispose()
	{
		Log.i("BirdWallpaper","dispose");
		super.dispose();
		instance = null;
	}

	public void postTask(Runnable task)
	{
		pendingTasks.add(task);
	}

	        public void addTickable(Updateable tick)
	        {
	                tickables.add(tick);
	        }
        public void removeTickable(Updateable tick)
        {
    	        if(tickables.contains(tick))
	        	tickables.remove(tick);
        }

}
