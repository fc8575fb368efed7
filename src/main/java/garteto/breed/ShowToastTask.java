package garteto.breed;

import garteto.ui.AppUtils;

class ShowToastTask implements Runnable {
	final DownloadBirdTask owner;

	ShowToastTask(final DownloadBirdTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.scheduleRepeatingAlarm(this.owner.owner.owner.owner.activity, 0).show();
	}
}
