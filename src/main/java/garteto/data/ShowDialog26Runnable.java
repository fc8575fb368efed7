package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

/**
 * Shows activity dialog 26, then clears the listener's flag so a later click can post again.
 */
class ShowDialog26Runnable implements Runnable {

	final ShowDialog26Listener parent;
	
	ShowDialog26Runnable(ShowDialog26Listener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		BirdlandGame.getInstance().activity.showDialog(26);
		parent.dialogShowing = false;
	}

}
