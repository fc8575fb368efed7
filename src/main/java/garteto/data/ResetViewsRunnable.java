/*
 * Runs on the game thread after the shop data arrives. It restores the buttons' opacity and
 * unhooks the shop listener.
 */
package garteto.data;

import garteto.model.GameConfig;
import garteto.reward.ShopManager;
import garteto.ui.Paths;

class ResetViewsRunnable implements Runnable {
	final ActionCallback callback;

	ResetViewsRunnable(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.screen.shopButton.getColor().a = 1.0F;
		if(GameConfig.enablePackageDialog && Paths.mode != 2) {
			this.callback.screen.specialOfferButton.getColor().a = 1.0F;
		}

		// Clears the shop listener and the screen's cageListener so that this reset does not stay
		// registered.
		ShopManager.getInstance().setListener(null);
		this.callback.screen.cageListener = null;
		if(Paths.mode == 1) {
			this.callback.screen.showThemeItem();
		}

	}
}
