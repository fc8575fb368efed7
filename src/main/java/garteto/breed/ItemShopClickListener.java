/*
 * Click handler that hides the game's loading overlay and then closes the given input dialog
 * through the owning picker's dismissSafely method.
 */
package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

class ItemShopClickListener implements View.OnClickListener {
	final BackgroundPickerDialog owner;
	private final InputDialog item;

	ItemShopClickListener(final BackgroundPickerDialog owner, final InputDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		BirdlandGame.getInstance().activity.hideLoading();
		this.owner.dismissSafely(item);
	}
}
