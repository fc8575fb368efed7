/*
 * Runs on the UI thread and selects the given item id in the top panel, passing true as the second
 * argument.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

class ItemSelectRunnable implements Runnable {
	final ItemSelectListener listener;
	private final String itemId;

	ItemSelectRunnable(ItemSelectListener listener, String itemId) {
		this.listener = listener;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		BirdlandGame.getInstance().topPanel.selectItem(this.itemId, true);
	}
}
