/*
 * Item view whose frame follows a value between 0 and the item's maxValue, reporting changes to a
 * SliderListener; toggling lowers the value by 15.
 */
package garteto.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import garteto.model.PlacedItem;

public class Slider2 extends ItemView
{
    public SliderListener listener;

    public int pendingX=0;
    public int pendingY=0;
	
	public Slider2(PlacedItem item,Array<TextureAtlas.AtlasRegion> regions,WallpaperStage callback)
	{
		super(item,regions,callback);

        if(startPos == null)
        {
            startPos = new Vector2(this.frames.get(0).offsetX + super.getWidth()*0.5f , getBaselineOffset()+currentRegion.packedHeight);
        }

        endPos=null;

		setValue(  item.currentValue  );
        // Assigned after the initial setValue, so loading the saved value sends no notification.
        listener = callback;
	}

	@Override
	public void setFlipped(boolean flip)
	{
		if(flip != flipped)
		{
			startPos.x = currentRegion.offsetX + super.getWidth() - (startPos.x-currentRegion.offsetX);
			super.setFlipped(flip);
		}
	}

	@Override
	public void toggleState()
	{
		setValue(item.currentValue-15);
	}


	public void setValue(float val)
	{
        float oldVal = item.currentValue;
		if(val > item.maxValue)
		{
			item.currentValue = item.maxValue;
		}
		else if(val < 0)
		{
			item.currentValue = 0;
		}
		else
		{
			item.currentValue = val;
		}
		// The frame is the value's fraction of maxValue scaled to the last frame and rounded up:
		// 11 frames, max 1000, value 450 gives ceil(10 * 0.45) = 5.
		setFrame(  MathUtils.ceilPositive(  (frames.size-1)*(item.currentValue/item.maxValue  )));
        // Reports the requested val, not the clamped value stored in the item.
        if(val != oldVal && listener != null)
        {
            listener.onValueChanged(this, oldVal, val);
        }
	}


}
