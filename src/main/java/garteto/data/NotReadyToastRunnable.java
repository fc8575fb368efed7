/*
 * Shows a short "not ready" toast, using the activity as its context. AlphaCheckListener posts it
 * while the special offer button is not fully opaque.
 */
package garteto.data;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class NotReadyToastRunnable implements Runnable {
	
	final AlphaCheckListener listener;
	
	NotReadyToastRunnable(AlphaCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		AppUtils.showToastFromResource(
				BirdlandGame.getInstance().activity, R.string.not_ready,
				Toast.LENGTH_SHORT);
	}

}
