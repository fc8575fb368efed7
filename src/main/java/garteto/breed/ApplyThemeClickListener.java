/*
 * Apply button of the upgrade-needed theme prompt (dialog id 7). It closes that prompt, shows the
 * loading indicator and asks the picker to apply the item's theme with fromEmbed set to false.
 */
package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.model.PackageItem2;

class ApplyThemeClickListener implements View.OnClickListener {
	
	final BackgroundPickerDialog dialog;
	private final GameDialog alertDialog;
	private final PackageItem2 item;
	
	ApplyThemeClickListener(BackgroundPickerDialog dialog, GameDialog alertDialog, PackageItem2 item) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismissSafely(alertDialog);
		BirdlandGame.getInstance().activity.showLoading("");
		dialog.loadThemeBackground(false, item);
	}
}
