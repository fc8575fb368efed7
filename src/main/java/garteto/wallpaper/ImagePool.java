/*
 * Pool of WanderingImage actors for a WallpaperStage; when no free image is left, newObject builds
 * one from the stage's smileRegion.
 */
package garteto.wallpaper;

import com.badlogic.gdx.utils.Pool;

class ImagePool extends Pool
{

    final WallpaperStage owner;
    ImagePool(WallpaperStage stage,int initialCapacity,int max)
    {
	super(initialCapacity,max);
	owner = stage;
    }
    @Override
    protected Object newObject()
    {

	return createImage();
    }

    protected WanderingImage createImage()
    {
	return  new WanderingImage(owner.smileRegion,owner);
    }

}
