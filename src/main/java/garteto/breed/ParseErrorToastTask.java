/*
 * UI-thread runnable that shows AppUtils dialog 0 on the picker's activity, unless that activity
 * is already finishing.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class ParseErrorToastTask implements Runnable {
	final ItemResponseCallback owner;

	ParseErrorToastTask(final ItemResponseCallback owner2) {
		owner = owner2;
	}

	@Override
	public void run() {
		if (!owner.owner.owner.isActivityFinishing()) {
			AppUtils.createDialog(owner.owner.owner.activity, 0).show();
		}
	}
}
