/*
 * Opens an elixir shop tied to the breed dialog on the UI thread, keeping it in the dialog's
 * elixirShop field so the dialog can reach it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowResultRunnable implements Runnable {

	final BreedDialog dialog;

	ShowResultRunnable(BreedDialog dialog) {
		this.dialog = dialog;
	}//constructor

	@Override
	public void run() {
		dialog.elixirShop = new ElixirShopDialog(BirdlandGame.getInstance().activity, dialog);
		dialog.elixirShop.show();
	}//run
}//ShowResultRunnable
