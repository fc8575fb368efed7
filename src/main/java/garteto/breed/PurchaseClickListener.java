/*
 * OK button of the bird naming dialog. It reads the amount and the typed name, closes the dialog,
 * shows the loading indicator and sends the buy request. PurchaseResponseCallback handles the
 * answer.
 */
package garteto.breed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.BirdlandApi;
import garteto.model.PackageItem2;
import garteto.reward.UserDataManager;
import garteto.ui.Paths;

class PurchaseClickListener implements View.OnClickListener {

	final BackgroundPickerDialog dialog;
	private final InputDialog inputDialog;
	private final PackageItem2 item;
	private final Drawable drawable;
	
	PurchaseClickListener(BackgroundPickerDialog dialog, InputDialog inputDialog, PackageItem2 item, Drawable drawable) {
		this.dialog = dialog;
		this.inputDialog = inputDialog;
		this.item = item;
		this.drawable = drawable;
	}
	
	@Override
	public void onClick(View v) {
		int price = inputDialog.getAmount();
		dialog.dismissSafely(inputDialog);
		BirdlandGame.getInstance().activity.showLoading("");
		String name = ((EditText)inputDialog.findViewById(R.id.inputName)).getText().toString();
		// The callback keeps this listener as its owner. That is how the response and download
		// steps later reach the picker dialog to close it.
		BirdlandApi.buyParrot(UserDataManager.getInstance().userData.userId,
			item.getId(),
		    name,
		    price,
		    2,
		    Paths.size,
		    Paths.animQuality,
		    "0",
		    new PurchaseResponseCallback(this, inputDialog, item, drawable));
	}
}
