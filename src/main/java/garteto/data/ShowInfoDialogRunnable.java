/*
 * Builds and shows a new BonePurchaseDialog with the DialogTheme style on the current activity.
 * This must run on the Android UI thread.
 */
package garteto.data;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.BonePurchaseDialog;

class ShowInfoDialogRunnable implements Runnable {
	final ShowInfoDialogCallback listener;

	ShowInfoDialogRunnable(ShowInfoDialogCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		(new BonePurchaseDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme)).show();
	}
}
