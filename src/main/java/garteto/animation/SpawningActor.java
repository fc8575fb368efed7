/*
 * Cage item that, while it is on, releases 1 to 3 bouncing note sprites on each tick of a
 * repeating timer and raises stage happiness. toggleState starts and stops both the animation and
 * the timer's registration as an updateable with the game. The item always starts off.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.model.CageItem;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.ui.Timer;

public class SpawningActor extends DraggableActor {

	private Timer spawnTimer;
	private float scale = 1f;

	public SpawningActor(CageItem itemDef, Array<AtlasRegion> frames) {
		super(itemDef, frames);

		// Starts off and paused, whatever the saved state says.
		data.on = false;
		pause();

		spawnTimer = new Timer(scale, true, true, new SpawnTimerListener(this));
	}

	public void sendUseItem() {
		// random(1, 3) is inclusive. Note i uses region i, so noteRegions needs at least 3
		// entries.
		int count = MathUtils.random(1, 3);

		for(int i = 0; i < count; i++) {
			BouncingSprite sprite = new BouncingSprite(GameScreen.instance.noteRegions.get(i));
			GameStage.instance.overlayGroup.addActor(sprite);

			// This local scale, from 0.6 to 1.0, sizes the sprite and hides the field of the same
			// name.
			float scale = 0.6f + 0.4f * (float)Math.random();

			sprite.setScaleX(0);
			sprite.setScaleY(0);
			// Each sprite grows from zero scale over 0.2 s and is launched from 20 units right of
			// the item's centre.
			Timeline.createSequence()
							.push(Tween.to(sprite, 8, 0.2f).target(scale, scale))
						.start(BirdlandGame.getInstance().tweenManager);
			sprite.launch(getX() + getWidth() / 2 + 20, getY() + getHeight() / 2, scale, MathUtils.random(0f, 80f));

			// Uses the field scale, which act re-randomises to 0..1.5, so each sprite adds 0 to 3
			// happiness.
			GameStage.instance.advanceHappiness(this.scale * 2);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		scale = MathUtils.random(0f, 1.5f);
	}

	@Override
	public void toggleState() {
		if(data.hasOnOff) {
			if(!data.on) {
				play();
				BirdlandGame.getInstance().addUpdateable(spawnTimer);
				data.on = true;
			} else {
				pause();
				data.on = false;
				BirdlandGame.getInstance().removeUpdateable(spawnTimer);
			}
		}
	}

	@Override
	public void onRelease() {
		// Forcing the item on first guarantees that the toggle switches it off and unregisters the
		// timer.
		data.on = true;
		toggleState();
	}
}
