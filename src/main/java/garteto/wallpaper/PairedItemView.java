/*
 * Item view holding a start and end point, defaulted from the current frame's offset and packed
 * size, and mirrored horizontally when flipped.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import garteto.model.PlacedItem;

public class PairedItemView extends ItemView
{
	public PairedItemView(PlacedItem item,Array<TextureAtlas.AtlasRegion> regions,WallpaperStage callback)
	{
		super(item,regions,callback);
		if(startPos == null)
		{
			startPos = new Vector2(currentRegion.offsetX,currentRegion.packedHeight);
		}
		if(endPos == null)
		{
			endPos = new Vector2(startPos.x+currentRegion.packedWidth,startPos.y);
		}
	}
	@Override
	public void setFlipped(boolean flip)
	{
		if(flip != flipped)
		{
			// Mirrors within the view: with offsetX 10, width 100 and startPos.x 30, the point
			// sits 20 in, so it moves to 10 + 100 - 20 = 90.
			startPos.x = currentRegion.offsetX + super.getWidth() - (startPos.x-currentRegion.offsetX);
			endPos.x = currentRegion.offsetX + super.getWidth()- (endPos.x-currentRegion.offsetX);
			super.setFlipped(flip);
		}
	}
}
