package garteto.data;

import garteto.animation.DraggableActor;
import garteto.tween.Action;
import garteto.tween.TweenListener;

class ActorLayerCallback implements TweenListener {
	final GameStage screen;
	private final DraggableActor actor;

	ActorLayerCallback(GameStage screen, DraggableActor actor) {
		this.screen = screen;
		this.actor = actor;
	}

	@Override
	public void onEvent(int type, Action<?> source) {
		this.actor.remove();
		if(this.actor.kind == 1) {
			if(this.actor.data.layer == 0) {
				this.screen.floorItemGroup.addActor(this.actor);
			} else {
				this.screen.birdGroup.addActor(this.actor);
			}
		}

		if(this.actor.kind == 2) {
			this.screen.wallItemGroup.addActor(this.actor);
		}

		if(this.actor.kind == 3) {
			this.screen.wallItemGroup.addActor(this.actor);
		}

	}
}
