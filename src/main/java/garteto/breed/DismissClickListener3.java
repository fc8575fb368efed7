/*
 * Cancel button of the upgrade-needed theme prompt (dialog id 7). It only closes that prompt and
 * leaves the picker open.
 */
package garteto.breed;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

	final BackgroundPickerDialog dialog;
	private final GameDialog alertDialog;
	
	DismissClickListener3(BackgroundPickerDialog dialog, GameDialog alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissSafely(alertDialog);
	}
    
}
