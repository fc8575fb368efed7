/*
 * Runnable that shows AppUtils dialog 3 on the activity reached through the owning download task's
 * chain of owners.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class DelayedToastTask implements Runnable {
	final DownloadBirdTask owner;

	DelayedToastTask(final DownloadBirdTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.createDialog(this.owner.owner.owner.dialog.activity, 3).show();
	}
}
