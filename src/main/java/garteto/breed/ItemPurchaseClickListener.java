/*
 * Buy button handler: it closes the confirm entry, shows the loading overlay and sends one
 * purchase request, chosen by the picker's selected package category.
 */
package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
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
		this.owner.dismissSafely(entry);
		BirdlandGame.getInstance().activity.showLoading("");
		// A "background" category, matched in any letter case, goes to buyTheme with
		// ItemDownloadCallback; every other category goes to buyItem with a fixed placement string
		// and ItemResponseCallback.
		if (this.owner.selectedPackage.getCategory().equalsIgnoreCase("background")) {
			BirdlandApi.buyTheme(
				this.model.getId(),
				"itemtype",
				Paths.size,
				new ItemDownloadCallback(this, this.model)
			);
		} else {
			BirdlandApi.buyItem(
				this.model.getId(),
				"dir:1,x:55,y:189",
				false, Paths.size,
				new ItemResponseCallback(this, entry)
			);
		}
	}
}
