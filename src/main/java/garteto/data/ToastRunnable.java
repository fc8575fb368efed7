package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ToastRunnable implements Runnable {
	final ToastClickListener listener;

	ToastRunnable(ToastClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), 2131100200, 0);
	}
}
