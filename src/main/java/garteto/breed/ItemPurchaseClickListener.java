package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.GameApp;

import garteto.api.CageBirdApi;
import garteto.model.PackageItem2;
import garteto.ui.Paths;

class ItemPurchaseClickListener implements View.OnClickListener {
	final BackgroundPickerDialog owner;
	private final GameDialog entry;
	private final PackageItem2 model;

	ItemPurchaseClickListener(final BackgroundPickerDialog owner, final GameDialog entry, final PackageItem2 model) {
		this.owner = owner;
		this.entry = entry;
		this.model = model;
	}

	@Override
	public void onClick(View arg0) {
		this.owner.dismiss(entry);
		GameApp.getInstance().progress.show("");
		if (this.owner.selectedPackage.getCategory().equalsIgnoreCase("background")) {
			CageBirdApi.buyTheme(
				this.model.getProductId(),
				"itemtype",
				Paths.apiPath,
				new ItemDownloadCallback(this, this.model)
			);
		} else {
			CageBirdApi.buyItem(
				this.model.getProductId(),
				"dir:1,x:55,y:189",
				false, Paths.apiPath,
				new ItemResponseCallback(this, entry)
			);
		}
	}
}
