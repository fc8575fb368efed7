/*
 * Passes its Bird2 record and atlas regions straight to TimedResourceActor and adds nothing else.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import garteto.model.Bird2;

public class ItemViewActor extends TimedResourceActor {
    public ItemViewActor(final Bird2 bird2, final Array<AtlasRegion> array) {
        super(bird2, array);
    }
}
