/*
 * Image for a collectible. Its intro fades it and hands it to the stage as a dirt spot, and it
 * offers a simple rectangle hit test.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Tween;
import garteto.data.GameStage;

public class CollectibleImage extends Image {

    public CollectibleImage(TextureRegion drawable) {
        super(drawable);
    }

    public void playIntro(){
        animating = false;
        // Only in tool mode 4. In any other mode the image just stays where it is.
        if (GameStage.toolMode==4) {
            Tween.to(this, 4, 0.5f).target(0).setCallback(new IntroEndListener(this)).start(BirdlandGame.getInstance().tweenManager);
        }
    }

    public CollectibleImage hitAt(float x, float y){
        return hit(x, y);
    }

    /**
     * Uses strict bounds, so points on the edges miss. x and y must be in the same coordinates as
     * getX and getY, that is, the parent's.
     */
    public CollectibleImage hit(float x, float y){
        if (x>getX()&&x<getX()+getWidth()&&y>getY()&&y<getY()+getHeight()){
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }


    protected boolean selected = false;
    private boolean animating = true;
}
