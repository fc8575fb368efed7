/*
 * Yes button of the reset prompt (dialog id 8). It closes the prompt and turns off the preference
 * that ShowRatingPromptTask checks, so the prompt is not offered again. Any exception is ignored.
 */
package garteto.breed;

import android.view.View;

import garteto.reward.GamePreferences;

class DismissAndResetClickListener implements View.OnClickListener 
{
	final BackgroundPickerDialog dialog;
	private final GameDialog alertDialog;
	
	DismissAndResetClickListener(BackgroundPickerDialog dialog, GameDialog alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public void onClick(View view) 
	{
		try 
		{
            this.dialog.dismissSafely(alertDialog);
            GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
		}
		catch (Exception e) 
		{
		}
	}
}
