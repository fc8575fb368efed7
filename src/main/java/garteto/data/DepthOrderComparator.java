/*
 * Sorts draggable actors so that placement 3 comes first, then orders the rest by descending
 * depth.
 */
package garteto.data;

import java.util.Comparator;

import garteto.animation.DraggableActor;

class DepthOrderComparator implements Comparator {
	final GameStage screen;

	DepthOrderComparator(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.comparePriority((DraggableActor)first, (DraggableActor)second);
	}

	public int comparePriority(DraggableActor first, DraggableActor second) {
		// For example, with depths 5 and 2 and neither at placement 3, second minus first is -3,
		// which returns -1, so depth 5 sorts first.
		return first.placement == 3 && second.placement != 3?-1:(second.placement == 3 && first.placement != 3?1:(first.placement == 3 && second.placement == 3?0:(second.depth == first.depth?0:(second.depth - first.depth > 0.0F?1:-1))));
	}
}
