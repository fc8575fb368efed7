/*
 * UI-thread runnable that shows the short tank coin limit toast. SlidingBar posts it when a refill
 * costs more coins than the user has.
 */
package garteto.animation;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ToastRunnable implements Runnable {
	
	final SlidingBar bar;

	ToastRunnable(SlidingBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.msg_tank_coin_limit, Toast.LENGTH_SHORT);
	}
}
