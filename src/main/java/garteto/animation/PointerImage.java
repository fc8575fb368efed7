/*
 * Image drawn with the game screen's hunger bubble region that, once shown, follows a target
 * PetActor above its top each frame. show adds it to the stage's decor group and fades it in. hide
 * stops following, drops the target and removes the image from its parent.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.petgame.BirdlandGame;

import aurelienribon.tweenengine.equations.Quad;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
import aurelienribon.tweenengine.Tween;

public class PointerImage extends Image {

	public PetActor target;
	public Boolean following = false;

	protected PointerImage() {
		super(GameScreen.instance.hungerBubbleRegion);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// The image sits at the target's scaled top. When the target faces left, the image is
		// mirrored and its x is the scaled midpoint minus half its width; otherwise its x is the
		// midpoint itself.
		if(following && target != null) {
			setRotation(target.getRotation());
			setScaleX(-1);
			if(target.animator.facing == AnimatedActor.LEFT) {
				setX(target.getX() + target.getWidth() / 2.0f * target.getScaleX() - getWidth() / 2.0f);
				setY(target.getY() + target.getHeight() * target.getScaleY());
			} else {
				setScaleX(1);
				setX(target.getX() + target.getWidth() / 2.0f * target.getScaleX());
				setY(target.getY() + target.getHeight() * target.getScaleY());
			}
		}
	}

	public void show() {
		GameStage.instance.decorGroup.addActor(this);
		// Alpha starts just above zero, and the 0.5 s tween that follows targets 1.
		getColor().a = 0.01f;
		Tween.to(this, 4, 0.5f).target(1).ease(Quad.INOUT).start(BirdlandGame.getInstance().tweenManager);

		following = true;
	}

	public void hide() {
		following = false;
		target = null;
		remove();
	}
}
