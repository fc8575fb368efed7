/*
 * Runs on the UI thread. While the shop button is not fully opaque it shows a short "not ready"
 * toast. Otherwise it calls prepareSync on the activity and then runs the stage's deferred task,
 * in that order.
 */
package garteto.data;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class ConfirmRunnable implements Runnable {

	final ConfirmListener parent;
	
	ConfirmRunnable(ConfirmListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		if (parent.stage.shopButton.getColor().a != 1f) {
			AppUtils.showToastFromResource(BirdlandGame.getInstance().activity,
					R.string.not_ready, Toast.LENGTH_SHORT);
		} else {
			BirdlandGame.getInstance().activity.prepareSync();
			parent.stage.deferredTask.run();
		}
	}

}
