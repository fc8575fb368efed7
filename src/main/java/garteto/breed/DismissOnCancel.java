/*
 * Closes the buy-spin dialog when it is cancelled, so cancelling ends the same way as its "no"
 * button and nothing is bought.
 */
package garteto.breed;

import android.content.DialogInterface;

class DismissOnCancel implements DialogInterface.OnCancelListener {
	final ShowBuySpinDialog outer;
	private final GameDialog dialog;
	
	
	DismissOnCancel(ShowBuySpinDialog showBuySpinDialog, GameDialog dialog)
	{
		super();
		this.outer = showBuySpinDialog;
		this.dialog = dialog;
	}


	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}

}
