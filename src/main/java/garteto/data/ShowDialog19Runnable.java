/*
 * Shows activity dialog 19 on the UI thread and keeps no state.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowDialog19Runnable implements Runnable {

	final ShowDialog19Listener parent;
	
	ShowDialog19Runnable(ShowDialog19Listener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		BirdlandGame.getInstance().activity.showDialog(19);
	}

}
