/*
 * Shows a short "not enough tab" toast from a string resource, using the application context.
 * TabThreeSelectListener posts it when it refuses the tab.
 */
package garteto.data;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class NotEnoughTabToastRunnable implements Runnable {

	final TabThreeSelectListener tabListener;
	
	NotEnoughTabToastRunnable(TabThreeSelectListener tabListener) {
		this.tabListener = tabListener;
	}
	
	@Override
	public void run() {
		AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.not_enough_tab, Toast.LENGTH_SHORT);
	}

}
