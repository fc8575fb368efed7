/*
 * Listens for the shop data to become ready, then hands the view reset to the game thread through
 * ResetViewsRunnable.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.ShopDataListener;

class ActionCallback implements ShopDataListener {
	final GameStage screen;

	ActionCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onShopDataReady() {
		BirdlandGame.getInstance().postToGameThread(new ResetViewsRunnable(this));
	}
}
