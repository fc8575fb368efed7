/*
 * Image actor that can be dropped at a random point in spawnArea, a rectangle shared by all
 * instances.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WanderingImage extends Image 
{

    WallpaperStage stage;

    public WanderingImage(TextureRegion drawable,WallpaperStage stage)
    {
	super(drawable);
	this.stage = stage;
    }

    public void placeRandomly()
    {
	setX(spawnArea.x+MathUtils.random(0,spawnArea.width));
	// Vertical spread covers only the lower third of the area's height, measured up from
	// spawnArea.y.
	setY(spawnArea.y+MathUtils.random(0,spawnArea.height/3.f));
	
    }


    public final static Rectangle spawnArea = new Rectangle();


}
