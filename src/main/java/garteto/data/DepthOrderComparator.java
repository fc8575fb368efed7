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
		return first.kind == 3 && second.kind != 3?-1:(second.kind == 3 && first.kind != 3?1:(first.kind == 3 && second.kind == 3?0:(second.offset == first.offset?0:(second.offset - first.offset > 0.0F?1:-1))));
	}
}
