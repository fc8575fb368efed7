/*
 * Lets the tween engine read and write libGDX actor properties, chosen by an integer tween type:
 * position, rotation, alpha, RGB colour or scale. getValues fills the buffer and returns how many
 * slots it used. setValues reads back the same slots in the same order, so the cases in both
 * switches must stay in step.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorAccessor implements TweenAccessor<Actor> {
	
	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case 1:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				// The return value tells the engine how many components to interpolate: 2 for X
				// and Y here, 1 for rotation or alpha, 3 for colour.
				return 2;
			case 2:
				returnValues[0] = target.getRotation();
				return 1;
			case 4:
				returnValues[0] = target.getColor().a;
				return 1;
			case 5:
				returnValues[0] = target.getColor().r;
				returnValues[1] = target.getColor().g;
				returnValues[2] = target.getColor().b;
				return 3;
			case 8:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			default:
				// With assertions disabled, an unknown type falls through and returns -1.
				assert false;
				return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				break;
			case 2:
				target.setRotation(newValues[0]);
				break;
			case 4:
				target.getColor().a = newValues[0];
				break;
			case 5:
				// setColor also forces alpha to 1, so a colour tween overrides any alpha set on
				// this actor.
				target.setColor(newValues[0], newValues[1], newValues[2], 1f);
				break;
			case 8:
				target.setScaleX(newValues[0]);
				target.setScaleY(newValues[1]);
				break;
			default:
				assert false;
				break;
		}
	}

}
