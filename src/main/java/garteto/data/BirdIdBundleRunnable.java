/*
 * Opens the activity's bird info view for one pet actor and passes that bird's userParrotId in a
 * fresh Bundle. The actor is captured when the runnable is built, so the id is read when run
 * executes, not when it is posted.
 */
package garteto.data;

import android.os.Bundle;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.PetActor;

class BirdIdBundleRunnable implements Runnable {
	final GameStage screen;
	private final PetActor bird;

	BirdIdBundleRunnable(GameStage screen, PetActor bird) {
		this.screen = screen;
		this.bird = bird;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("user.bird.userParrotId", this.bird.data.userParrotId);
		BirdlandGame.getInstance().activity.showBirdInfo(bundle);
	}
}
