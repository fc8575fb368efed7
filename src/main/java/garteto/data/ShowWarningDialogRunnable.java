/*
 * Builds and shows a new CoinShopDialog with the DialogTheme style on the current activity. This
 * must run on the Android UI thread.
 */
package garteto.data;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.CoinShopDialog;

class ShowWarningDialogRunnable implements Runnable {
	final ShowWarningDialogCallback listener;

	ShowWarningDialogRunnable(ShowWarningDialogCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		(new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme)).show();
	}
}
