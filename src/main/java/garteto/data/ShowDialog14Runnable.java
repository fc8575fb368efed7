/*
 * Shows activity dialog 14, then clears the listener's flag so a later click can post again.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowDialog14Runnable implements Runnable {

	final ShowDialog14Listener parent;
	
	ShowDialog14Runnable(ShowDialog14Listener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		BirdlandGame.getInstance().activity.showDialog(14);
		parent.dialogShowing = false;
	}

}
