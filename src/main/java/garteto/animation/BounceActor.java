package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.easing.Easing;
import garteto.model.Bird2;
import garteto.tween.ActionManager;
import garteto.tween.Tween;

public class BounceActor extends PetActor {

	

	public BounceActor(Bird2 data, Array<AtlasRegion> frames) {
		super(data, frames);

		setScaleX(0.95f);
		setScaleY(1.05f);
		setOriginX(getWidth()/2);
		setOriginY(0);
		getColor().a = 0;
		setY(getY() + 100);

		ActionManager
			.newSequence()
				.beginGroup()
					//0 entrada
					.add(Tween.to(this, 1, 0.4f).moveBy(0, -100).ease(Easing.EASE_IN))
					
					//1 prime impact 1
					.add(Tween.to(this, 8, 0.4f/4).moveBy(0.2f, -0.2f).ease(Easing.EASE_OUT))
					//2
					.add(Tween.to(this, 8, 0.4f/5).scaleTo(1,1).ease(Easing.EASE_OUT))
					
					//3 prime rebote 1
					.add(Tween.to(this, 1, 0.4f/2).moveBy(0, 100/5).ease(Easing.EASE_OUT))
					
					//4 prime rebote 2
					.add(Tween.to(this, 1, 0.4f/2).moveBy(0, -100/5).ease(Easing.EASE_IN))
					
					//5 prime impact 2
					.add(Tween.to(this, 8, 0.4f/3).moveBy(0.05f, -0.05f).ease(Easing.EASE_OUT))
					//6
					.add(Tween.to(this, 8, 0.4f/4).scaleTo(1,1).ease(Easing.EASE_OUT))
				.endGroup()
				//7
				.add(Tween.to(this, 4, 0.4f/5).alpha(1))
			.listener(new BounceEndListener(this))
			.delay(0.4f * MathUtils.random(5))
		.start(BirdlandGame.getInstance().analytics);

		addListener(new InfoTouchListener(this));
	}

}
