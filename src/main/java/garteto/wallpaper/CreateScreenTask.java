/*
 * Deferred task that asks a WallpaperApp to build a fresh screen when run.
 */
package garteto.wallpaper;

class CreateScreenTask implements Runnable
{
	final WallpaperApp wallpaper;

	CreateScreenTask(WallpaperApp app)
	{
		wallpaper = app;
	}

	@Override
	public void run()
	{
		wallpaper.createScreen();			
	}	
}
