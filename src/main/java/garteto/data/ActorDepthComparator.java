/*
 * Orders actors for drawing by vertical position; a Measurable actor's extent is used in place of
 * its Y.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import garteto.animation.Measurable;

class ActorDepthComparator implements Comparator {
	final GameStage screen;

	ActorDepthComparator(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByDepth((Actor)first, (Actor)second);
	}

	public int compareByDepth(Actor first, Actor second) {
		float firstY = first.getY();
		float secondY = second.getY();
		if(first instanceof Measurable) {
			firstY = ((Measurable)first).getExtent();
		}

		if(second instanceof Measurable) {
			secondY = ((Measurable)second).getExtent();
		}

		// This sorts in descending order, so higher values come first: firstY 20 and secondY 10
		// return -1, and equal values return 0.
		return firstY == secondY?0:(firstY < secondY?1:-1);
	}
}
