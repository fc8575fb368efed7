/*
 * Draggable actor for one placed item, positioned and configured from its PlacedItem and from any
 * track definition the stage's data holds for the item id.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import garteto.animation.DraggableActor;
import garteto.model.PlacedItem;

public class ItemView extends DraggableActor
{
	public PlacedItem item;

	public ItemView(PlacedItem item,Array<TextureAtlas.AtlasRegion> regions,WallpaperStage callback)
	{
		super(item,regions);
        this.item = item;
        super.setX(this.item.posX);
        super.setY(this.item.posY);
        kind = this.item.placement;
		if(this.item.animated)
		{
			play();
		}
		else
		{
			pause();
		}
		if(callback.data.findTrack(item.itemId) != null)
		{
		 applyDef(callback.data.findTrack(item.itemId));
		}
		touchX = super.getItemX();
		touchY = super.getItemY();
		// This final pause leaves every new view paused, whichever branch ran above.
		pause();
	}

	@Override
	public void activate()
	{
		// Items without an on/off state ignore activation.
		if(item.hasOnOff)
		{
			toggleState();
		}
	}

}
