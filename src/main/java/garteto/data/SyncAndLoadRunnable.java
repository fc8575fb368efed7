/*
 * Posted by AlphaCheckListener on the UI thread. It calls setLanguage with an empty string, then
 * loads the package background named in the user config through a new loader.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.reward.DialogBackgroundLoader;
import garteto.reward.UserDataManager;

class SyncAndLoadRunnable implements Runnable {

	final AlphaCheckListener listener;
	
	SyncAndLoadRunnable(AlphaCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		BirdlandGame.getInstance().activity.setLanguage("");

		final DialogBackgroundLoader loader = new DialogBackgroundLoader();
		loader.loadBackground(UserDataManager.getInstance().userData.config.packageBackground);
	}

}
