/*
 * Runs on the UI thread when its parent listener posts it, and only asks the goal manager
 * singleton to show its dialog.
 */
package garteto.data;

import garteto.reward.GoalManager;

class ClearCacheRunnable implements Runnable {

	final ClearCacheListener parent;
	
	ClearCacheRunnable(ClearCacheListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		GoalManager.getInstance().showDialog();
	}

}
