/*
 * UI-thread runnable that shows AppUtils dialog 0 on the activity of the purchase callback's
 * dialog, unless that activity is finishing.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class ShowToastIfNotPausedTask implements Runnable {
	final PurchaseResponseCallback owner;

	ShowToastIfNotPausedTask(final PurchaseResponseCallback owner2) {
		owner = owner2;
	}

	@Override
	public void run() {
		if (!owner.owner.dialog.isActivityFinishing()) {
			AppUtils.createDialog(owner.owner.dialog.activity, 0).show();
		}
	}
}
