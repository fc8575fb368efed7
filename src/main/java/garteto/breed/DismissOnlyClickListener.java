/*
 * No button of the reset prompt (dialog id 8). It closes the prompt without touching the
 * preference, so a later purchase can show it again.
 */
package garteto.breed;

import android.view.View;

class DismissOnlyClickListener implements View.OnClickListener {

	final BackgroundPickerDialog dialog;
	private final GameDialog alertDialog;
	
	DismissOnlyClickListener(BackgroundPickerDialog dialog, GameDialog alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public void onClick(View view) 
	{
		try 
		{
			dialog.dismissSafely(alertDialog);
		}
		catch (Exception e) 
		{
		}
	}	
}
