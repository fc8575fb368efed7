/*
 * Draggable cage item whose frame shows a fill level, stored in the CageItem's currentValue and
 * clamped to 0..maxValue. activate refills the bar to max when the user has enough coins, setting
 * cost and an experience bonus. toggleState drains 15. Every value change is reported to the
 * listener, which is the GameStage instance. The bar also tracks the pets on it and, when it is
 * disturbed, makes each of them choose a new action and then forgets them.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.ArrayList;
import java.util.List;

import garteto.reward.EffectApplier;
import garteto.reward.UserDataManager;
import garteto.model.CageItem;
import garteto.model.GameSettings;
import garteto.data.GameStage;
import garteto.ui.Paths;

public class SlidingBar extends DraggableActor {

	public ValueChangeListener listener;
	public int bonus = 0;
	public int cost = 0;
	List<PetActor> actors = new ArrayList<PetActor>();

	public SlidingBar(CageItem itemDef, Array<AtlasRegion> frames) {
		super(itemDef, frames);

		// The default start point is the first frame's x offset plus half the width, at the
		// baseline offset plus the region height. It is used only when the track layer supplied no
		// start point.
		if(startPos == null) {
			startPos = new Vector2(this.frames.get(0).offsetX + super.getWidth() * 0.5f, getBaselineOffset() + currentRegion.packedHeight);
		}

		endPos = null;

		// This runs before listener is assigned, so the initial value is not reported.
		setValue(data.currentValue);

		listener = GameStage.instance;
	}

	@Override
	public void setFlipped(boolean value) {
		if(value != flipped) {
			// Mirrors startPos.x across the region: with offsetX 0 and width 100, an x of 30
			// becomes 70. This happens only when the flip state actually changes.
			startPos.x = currentRegion.offsetX + super.getWidth() - (startPos.x - currentRegion.offsetX);
			super.setFlipped(value);
		}
	}

	@Override
	public void activate() {
		GameSettings settings = UserDataManager.getInstance().userData;

		// A full bar returns at once, and cost and bonus keep their previous values.
		if(data.currentValue >= data.maxValue) {
			return;
		}

		//definir el costo
		if(Paths.mode == 1) {
			// The price is multiplied by the missing amount and rounded up. For example, 0.5 for 7
			// missing gives ceil(3.5) = 4 coins.
			cost = MathUtils.ceilPositive(settings.config.feederMoney * (data.maxValue - data.currentValue));
		} else {
			cost = MathUtils.ceilPositive(settings.config.friendFeederMoney * (data.maxValue - data.currentValue));
		}

		// With too few coins, a toast is posted to the UI thread and the value stays unchanged.
		if(cost > settings.coins) {
			BirdlandGame.getInstance().activity.runOnUiThread(new ToastRunnable(this));
			return;
		}

		if(Paths.mode == 1) {
			bonus = UserDataManager.getInstance().userData.config.feederFillExp;
		} else {
			bonus = UserDataManager.getInstance().userData.config.friendFeederFillExp;
		}

		//el bonus se anula si solo falta 20% o menos para estar lleno
		if(data.currentValue >= data.maxValue * 0.8) {
			bonus = 0;
		}

		setValue(data.maxValue);

		EffectApplier.getInstance().applyEffect(1, this, getFrameX() + getFrameWidth() * 0.5f, getFrameY());
	}

	@Override
	public void toggleState() {
		// Draining below zero is clamped to 0 by setValue.
		setValue(data.currentValue - 15);
	}

	public void setValue(float newValue) {
		float oldValue = data.currentValue;

		//modificar el valor y el progreso
		if(newValue > data.maxValue) {
			data.currentValue = data.maxValue;
		} else if(newValue < 0) {
			data.currentValue = 0;
		} else {
			data.currentValue = newValue;
		}
		// The frame scales with the fill level. With 11 frames at 50%, ceil(10 * 0.5) = 5. Any
		// value above 0 shows at least frame 1.
		setFrame(MathUtils.ceilPositive((frames.size - 1) * (data.currentValue / data.maxValue)));

		// The check compares the requested value, not the clamped one. So setValue(-5) at 0 is
		// reported with a newValue of -5.
		if(newValue != oldValue && listener != null) {
			listener.onValueChanged(this, oldValue, newValue);
		}
	}

	@Override
	public void onChildAdded(PetActor bird) {
		// Ignores duplicates, so each pet appears in the list at most once.
		if(!actors.contains(bird)) {
			actors.add(bird);
		}
	}

	@Override
	public void onChildrenChanged() {
		// Each pet drops its tween and picks a new action, then the list is cleared. A pet must be
		// added again through onChildAdded.
		for(int i = 0; i < actors.size(); i++) {
			actors.get(i).releaseTween();
			actors.get(i).chooseNextAction();
		}

		actors.clear();
	}

	@Override
	public void onChildRemoved(PetActor bird) {
		actors.remove(bird);
	}

	@Override
	public List<PetActor> getChildren() {
		return actors;
	}
}
