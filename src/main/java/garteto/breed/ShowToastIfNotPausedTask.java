package garteto.breed;

import garteto.ui.AppUtils;

class ShowToastIfNotPausedTask implements Runnable {
	final PurchaseResponseCallback owner;

	ShowToastIfNotPausedTask(final PurchaseResponseCallback owner2) {
		owner = owner2;
	}

	@Override
	public void run() {
		if (!owner.owner.owner.isActivityFinishing()) {
			AppUtils.scheduleRepeatingAlarm(owner.owner.owner.activity, 0).show();
		}
	}
}
