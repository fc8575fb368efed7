/*
 * Full-screen scene2d group with a black image under a content group; callers put their content in
 * actionGroup. The constructor builds both layers and attaches a StopEventListener to the group
 * itself. fadeIn starts an animation on the game's shared tween manager. close removes the group
 * from its parent.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.ui.Paths;

public class FadeOverlay extends Group {
    protected Group actionGroup;
    protected Image blackPixel;
    private float fadeDuration;

    public FadeOverlay(boolean bl2) {
        this.fadeDuration = 0.2f;
        this.addListener(new StopEventListener(this));
        this.buildLayers();
    }

    private void buildLayers() {
        this.actionGroup = new Group();
        this.blackPixel = new Image(BirdlandGame.getInstance().skin.getDrawable("offer/blackPixel"));
        // screenSize is read as [1] for width and [0] for height throughout this class, so the
        // black image spans the full screen.
        this.blackPixel.setWidth(Paths.screenSize[1]);
        this.blackPixel.setHeight(Paths.screenSize[0]);
        this.addActor(this.blackPixel);
        this.addActor(this.actionGroup);
    }

    public void fadeIn() {
        // Content starts one screen height off and slides back while the backdrop darkens
        this.actionGroup.moveBy(0.0f, - Paths.screenSize[0]);
        this.actionGroup.setOriginX(Paths.screenSize[1] / 2);
        this.actionGroup.setOriginY(Paths.screenSize[0] / 2);
        this.blackPixel.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The sequence runs its three steps one after another: a tween on the black image to 0.5,
        // then the content sliding up one screen height, then a tween on the content group to 1.
        // With fadeDuration 0.2 the steps take 0.1 + 0.2 + 0.2 = 0.5 s.
        Timeline.createSequence().push(Tween.to(this.blackPixel, 4, this.fadeDuration / 2.0f).target(0.5f).ease(Quad.OUT)).push(Tween.to(this.actionGroup, 1, this.fadeDuration).targetRelative(0.0f, Paths.screenSize[0]).ease(Quad.OUT)).push(Tween.to(this.actionGroup, 4, this.fadeDuration).target(1.0f).ease(Quad.OUT)).start(BirdlandGame.getInstance().tweenManager);
    }

    public void close() {
        this.removeSelf();
    }

    protected void removeSelf() {
        this.remove();
    }
}
