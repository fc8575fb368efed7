/*
 * A tween callback that puts a dragged actor back into the stage group that matches its placement.
 */
package garteto.data;

import garteto.animation.DraggableActor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ActorLayerCallback implements TweenCallback {
	final GameStage screen;
	private final DraggableActor actor;

	ActorLayerCallback(GameStage screen, DraggableActor actor) {
		this.screen = screen;
		this.actor = actor;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// The actor is detached first so that addActor can re-parent it. Placements other than 1,
		// 2 or 3 leave it with no parent.
		this.actor.remove();
		if(this.actor.placement == 1) {
			if(this.actor.data.zIndex == 0) {
				this.screen.floorItemGroup.addActor(this.actor);
			} else {
				this.screen.birdGroup.addActor(this.actor);
			}
		}

		if(this.actor.placement == 2) {
			this.screen.wallItemGroup.addActor(this.actor);
		}

		if(this.actor.placement == 3) {
			this.screen.wallItemGroup.addActor(this.actor);
		}

	}
}
