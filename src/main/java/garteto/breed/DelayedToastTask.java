package garteto.breed;

import garteto.ui.AppUtils;

class DelayedToastTask implements Runnable {
	final DownloadBirdTask owner;

	DelayedToastTask(final DownloadBirdTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.scheduleRepeatingAlarm(this.owner.owner.owner.owner.activity, 3).show();
	}
}
