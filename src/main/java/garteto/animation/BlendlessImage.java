/*
 * Draws a texture region with batch blending switched off, and on screens whose second size entry
 * is 1280 stretches itself to the screen, or to 2048 wide in a garden.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import garteto.data.GameStage;
import garteto.ui.Paths;

public class BlendlessImage extends Image {
    @Override
    public Object clone() {
        return this.copy();
    }

    public BlendlessImage(final TextureRegion textureRegion) {
        super(textureRegion);
        // setSize takes width then height, so screenSize[1] acts as width and screenSize[0] as
        // height; other screens keep the region's size.
        if (Paths.screenSize[1] == 1280) {
            if (GameStage.instance.cageInfo.isGarden) {
                this.setSize(2048.0f, (float)Paths.screenSize[0]);
            }
            else {
                this.setSize((float)Paths.screenSize[1], (float)Paths.screenSize[0]);
            }
        }
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        // Blending is restored right after drawing so actors drawn later in the batch still blend.
        batch.disableBlending();
        super.draw(batch, parentAlpha);
        batch.enableBlending();
    }

    public BlendlessImage copy() {
        return new BlendlessImage(((TextureRegionDrawable)this.getDrawable()).getRegion());
    }
}
