package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.GameApp;

class ItemShopClickListener implements View.OnClickListener {
	final BackgroundPickerDialog owner;
	private final InputDialog item;

	ItemShopClickListener(final BackgroundPickerDialog owner, final InputDialog item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		GameApp.getInstance().progress.hide();
		this.owner.dismiss(item);
	}
}
