/*
 * Scene actor for one bird, built by handing the bird model and its atlas frames to PetActor.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import garteto.animation.PetActor;
import garteto.model.Bird2;

public class BirdView extends PetActor
{

	public BirdView(Bird2 bird,Array<TextureAtlas.AtlasRegion>regions,WallpaperApp app)
	{
		super(bird,regions);
	}
	
}
