/*
 * Asks the activity to open dialog 5 with the bundle given at construction.
 */
package garteto.data;

import android.os.Bundle;
import com.calnoria.android.game.petgame.BirdlandGame;

class SendBundleRunnable implements Runnable {

	final GameStage stage;
	private final Bundle bundle;
	
	SendBundleRunnable(GameStage stage, Bundle bundle) {
		this.stage = stage;
		this.bundle = bundle;
	}
	
	@Override
	public void run() {
		BirdlandGame.getInstance().activity.openDialog(5, bundle);
	}
}
