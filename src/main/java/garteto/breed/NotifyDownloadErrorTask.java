/*
 * UI-thread runnable for theme download errors that shows AppUtils dialog 0 on the picker's
 * activity, unless it is finishing.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class NotifyDownloadErrorTask implements Runnable {
	final ItemDownloadCallback owner;

	NotifyDownloadErrorTask(final ItemDownloadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!this.owner.owner.owner.isActivityFinishing()) {
			AppUtils.createDialog(this.owner.owner.owner.activity, 0).show();
		}
	}
}
