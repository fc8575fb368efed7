/*
 * Labels drawn from a shared pool fade in and rise, then fly to a finish point. Callers take one
 * with obtain after initPool has created the pool, then call show. FloatingLabelListener detaches
 * the label and frees it back to the pool when the sequence ends.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.reward.FontProvider;

public class FloatingLabel extends Label {
	static Pool<FloatingLabel> pool;
	
	public LabelCallback callback;

	FloatingLabel() {
		super("", new LabelStyle(FontProvider.getInstance().getJandaSmallestFont(), Color.WHITE));
	}
	
	public void show(float startX, float startY, float finishX, float finishY,  String text, LabelCallback callback) {
		setX(startX);
		setY(startY);
		setText(text);
		getColor().a = 0.1f;
		this.callback = callback;
		// The distance is measured from (startX + 60, startY) and divided by 250, then clamped to
		// 0.01–1. Example: 125 gives 0.5 and 400 gives 1.
		float distance = (float) Math.sqrt(((finishX - (startX + 60)) * (finishX - (startX + 60))) + ((finishY - startY) * (finishY - startY)));
		float duration = distance / 250.0f;
		if (duration < 0.01f) {
			duration = 0.01f;
		}
		if (duration > 1.0f) {
			duration = 1.0f;
		}
		// The first two tweens run together for 0.75 s, then the move to (finishX, finishY)
		// starts; the callback fires when the whole sequence completes.
		Timeline.createSequence()
			.beginParallel()
				.push(Tween.to(this, 4, 0.75f).target(1.0f).ease(Quad.OUT))
				.push(Tween.to(this, 1, 0.75f).targetRelative(0.0f, 60.0f).ease(Quad.OUT))
				.end()
				.push(Tween.to(this, 1, duration).ease(Quad.OUT).target(finishX, finishY))
				.setCallback(new FloatingLabelListener(this))
			.start(BirdlandGame.getInstance().tweenManager);
	}

	public static FloatingLabel obtain() {
		return pool.obtain();
	}
	
	public static void initPool() {		
		pool = new FloatingLabelPool(15, 15);
	}
}
