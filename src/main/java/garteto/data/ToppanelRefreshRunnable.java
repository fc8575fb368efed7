/*
 * Refreshes the shared TopPanel instance if one exists; when none exists yet, the null check makes
 * this do nothing.
 */
package garteto.data;

import com.calnoria.android.game.petgame.toppanel.TopPanel;

class ToppanelRefreshRunnable implements Runnable {
	final ToppanelRefreshCallback listener;

	ToppanelRefreshRunnable(ToppanelRefreshCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if(TopPanel.instance != null) {
			TopPanel.instance.refresh();
		}

	}
}
