/*
 * Opens the store URL from the user config with an ACTION_VIEW intent.
 */
package garteto.data;

import android.content.Intent;
import android.net.Uri;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.reward.UserDataManager;

class OpenUrlRunnable implements Runnable {

	final GameStage stage;

	OpenUrlRunnable(GameStage stage) {
		this.stage = stage;
	}

	@Override
	public void run() {
		String url = UserDataManager.getInstance().userData.config.storeUrl;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Any exception from startActivity, such as when no app can handle the URL, is printed and
		// swallowed.
		try {
			BirdlandGame.getInstance().activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
