/*
 * Handles the buy-spin dialog button that carries the platform "no" label by closing the dialog;
 * no coins or spins change.
 */
package garteto.breed;

import android.view.View;

class CancelBuySpinClick implements View.OnClickListener {
	final ShowBuySpinDialog outer;
	private final GameDialog dialog;
	
	
	CancelBuySpinClick(ShowBuySpinDialog showBuySpinDialog, GameDialog dialog)
	{
		super();
		this.outer = showBuySpinDialog;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
