/*
 * Runnable that shows AppUtils dialog 0 on the activity reached through the owning download task's
 * chain of owners.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class ShowToastTask implements Runnable {
	final DownloadBirdTask owner;

	ShowToastTask(final DownloadBirdTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.createDialog(this.owner.owner.owner.dialog.activity, 0).show();
	}
}
