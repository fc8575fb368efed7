/*
 * Shows the language_later string resource as a short toast using the application context. This
 * runs on the UI thread, where Android toasts are shown.
 */
package garteto.data;

import android.widget.Toast;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ToastRunnable implements Runnable {
	final ToastClickListener listener;

	ToastRunnable(ToastClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.language_later, Toast.LENGTH_SHORT);
	}
}
