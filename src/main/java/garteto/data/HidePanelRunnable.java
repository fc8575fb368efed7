/*
 * Runnable that hides the top panel through that panel's static instance.
 */
package garteto.data;

import com.calnoria.android.game.petgame.toppanel.TopPanel;

class HidePanelRunnable implements Runnable {

	final GameStage stage;
	
	HidePanelRunnable(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void run() {
		TopPanel.instance.setShown(false);
	}

}
