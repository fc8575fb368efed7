/*
 * Queued on the UI thread by ThemeDownloadCallback failures. It builds and shows AppUtils dialog 3
 * on the picker's activity unless that activity is finishing.
 */
package garteto.breed;

import garteto.ui.AppUtils;

class ShowErrorDialogTask implements Runnable {

	final ThemeDownloadCallback owner;
	
	ShowErrorDialogTask(ThemeDownloadCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		if (!owner.dialog.isActivityFinishing()) {
			AppUtils.createDialog(owner.dialog.activity, 3).show();
		}
	}
}
