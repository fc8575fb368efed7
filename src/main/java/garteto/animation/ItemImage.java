/*
 * Scene2d image holding a slot id, a count, a label, an active flag and a collectible map. Its
 * setRegion sizes the image to a texture region and centres its origin.
 */
package garteto.animation;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import garteto.model.CollectibleInfo;

public class ItemImage extends Image {
    public int slotId;
    public int count;
    public String label = "";
    public boolean active = true;
    public SparseArray<CollectibleInfo> itemMap;

    public void setRegion(TextureRegion region) {
        // The filter is set on the whole texture, so every region sharing that texture is
        // affected.
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // abs keeps the size positive for flipped regions, whose width or height can be negative.
        setWidth(Math.abs(region.getRegionWidth()));
        setHeight(Math.abs(region.getRegionHeight()));

        setOriginX(super.getWidth() / 2);
        setOriginY(super.getHeight() / 2);

        // The drawable wraps a new TextureRegion copied from the argument.
        setDrawable(new TextureRegionDrawable(new TextureRegion(region)));
    }
}
