/*
 * Timer callback that, on each tick, takes a WanderingImage from the stage pool, places it
 * randomly and counts down pendingCount, resetting the ticker once it reaches zero.
 */
package garteto.wallpaper;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class TickHandler implements TimerListener
{
    final WallpaperStage stage;
    TickHandler(WallpaperStage stage)
    {
	this.stage = stage;
    }
    @Override
    public void onTick(Timer timer)
    {
	WanderingImage image = stage.imagePool.obtain();
	stage.addActor(image);
	image.placeRandomly();
	stage.pendingCount--;
	if(stage.pendingCount <= 0 )
	{
		stage.ticker.reset();
	}
    }
}
