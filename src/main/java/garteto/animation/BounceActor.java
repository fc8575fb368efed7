/*
 * Pet actor that starts slightly squashed, fully transparent and 100 units higher, then plays a
 * one-shot tween timeline on the game's shared tween manager. When the timeline completes,
 * BounceEndListener starts a looping tween on the same actor. Touches are passed to
 * InfoTouchListener.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;

import aurelienribon.tweenengine.equations.Quad;
import garteto.model.Bird2;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class BounceActor extends PetActor {

	

	public BounceActor(Bird2 data, Array<AtlasRegion> frames) {
		super(data, frames);

		setScaleX(0.95f);
		setScaleY(1.05f);
		setOriginX(getWidth()/2);
		// The origin sits at the bottom centre, so scale tweens pivot on the actor's base.
		setOriginY(0);
		getColor().a = 0;
		setY(getY() + 100);

		// The delay is 0.4 times MathUtils.random(5), an integer from 0 to 5, so starts are
		// staggered from 0 to 2 seconds in 0.4 s steps. The inner sequence lasts about 1.21 s
		// before the final 0.08 s tween runs.
		Timeline
			.createSequence()
				.beginSequence()
					//0 entrada
					.push(Tween.to(this, 1, 0.4f).targetRelative(0, -100).ease(Quad.IN))
					
					//1 prime impact 1
					.push(Tween.to(this, 8, 0.4f/4).targetRelative(0.2f, -0.2f).ease(Quad.OUT))
					//2
					.push(Tween.to(this, 8, 0.4f/5).target(1,1).ease(Quad.OUT))
					
					//3 prime rebote 1
					.push(Tween.to(this, 1, 0.4f/2).targetRelative(0, 100/5).ease(Quad.OUT))
					
					//4 prime rebote 2
					.push(Tween.to(this, 1, 0.4f/2).targetRelative(0, -100/5).ease(Quad.IN))
					
					//5 prime impact 2
					.push(Tween.to(this, 8, 0.4f/3).targetRelative(0.05f, -0.05f).ease(Quad.OUT))
					//6
					.push(Tween.to(this, 8, 0.4f/4).target(1,1).ease(Quad.OUT))
				.end()
				//7
				.push(Tween.to(this, 4, 0.4f/5).target(1))
			.setCallback(new BounceEndListener(this))
			.delay(0.4f * MathUtils.random(5))
		.start(BirdlandGame.getInstance().tweenManager);

		addListener(new InfoTouchListener(this));
	}

}
