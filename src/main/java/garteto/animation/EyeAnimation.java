/*
 * A FrameAnimation over the given atlas regions with no added behaviour; EyesGroup creates one for
 * each eye.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class EyeAnimation extends FrameAnimation {
    public EyeAnimation(Array<AtlasRegion> pack) {
        super(pack);
    }    
}
