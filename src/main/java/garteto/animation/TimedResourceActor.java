/*
 * Pet actor whose hunger and happiness each drop by one at fixed intervals while it acts, clamped
 * at zero. It shows a following PointerImage while hunger is at or below half of maxValue. The
 * intervals are read once from the user config when the class loads, so the config must be loaded
 * before the class is first used. Touches go to TimedTouchListener, which uses the drag and hold
 * thresholds declared here.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import garteto.reward.UserDataManager;
import garteto.model.Bird2;

public class TimedResourceActor extends PetActor {

	/**
	 * Converts hours to seconds, then takes 1% of that. For example, 10 hours gives 10 * 3600 *
	 * 0.01 = 360 s per point.
	 */
	public static final float foodInterval = UserDataManager.getInstance().userData.config.hungerHours * 60 * 60 * 0.01f;//segundos
	private float foodTimer;
	public static final float waterInterval = UserDataManager.getInstance().userData.config.waterHours * 60 * 60 * 0.01f;//segundos
	private float waterTimer;
	public PointerImage arrow;
	
	public boolean dragEnabled = false;
	public boolean locked = false;
	protected final int dragRange = 100;
	protected float startX;
	protected float startY;
	protected final float holdMillis = 450;

	public TimedResourceActor(Bird2 data, Array<AtlasRegion> frames) {
		super(data, frames);

		addListener(new TimedTouchListener(this));
	}

	@Override
	public void act(float delta) {
		// Creates the arrow when hunger reaches half of max and removes it once hunger rises above
		// that. The null check keeps at most one arrow.
		if(data.hunger <= data.maxValue * 0.5f && arrow == null) {
			arrow = new PointerImage();
			arrow.target = this;
			arrow.show();
		} else if(arrow != null && data.hunger > data.maxValue * 0.5f) {
			arrow.hide();
			arrow = null;
		}

		foodTimer += delta;
		if(foodTimer >= foodInterval) {
			// Resetting to 0 discards any overshoot, so at most one point is lost per frame,
			// however large delta is.
			foodTimer = 0;
			data.hunger -= 1;
			if(data.hunger < 0) {
				data.hunger = 0;
			}
		}

		waterTimer += delta;
		if(waterTimer >= waterInterval) {
			waterTimer = 0;
			// The water interval drains happiness.
			data.happiness -= 1;
			if(data.happiness < 0) {
				data.happiness = 0;
			}
		}

		super.act(delta);

	}

	protected void onTap() {
	}

	public void setSpeed(int speed) {
		data.speed = speed;
	}

	@Override
	public void disposeNeeds() {
		super.disposeNeeds();

		if(arrow != null) {
			// Removes the arrow from the stage when the pet's needs are disposed.
			arrow.hide();
			arrow = null;
		}
	}

	@Override
	public void onPause() {
		// While paused, the arrow is only made transparent; it stays on the stage and keeps
		// following.
		if(arrow != null) {
			arrow.getColor().a = 0;
		}
	}

	@Override
	public void onResume() {
		if(arrow != null) {
			arrow.getColor().a = 1;
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Converts the local point to stage coordinates before passing it to the inherited
		// hitTest.
		com.badlogic.gdx.math.Vector2 point = localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x, y));
		return super.hitTest(point.x, point.y);
	}
}
