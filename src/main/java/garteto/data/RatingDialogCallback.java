/*
 * Listener for the name-entry dialog. On a successful rename it posts simple goal 26, stores that
 * a name exists, and detaches and drops the fallback dialog. Errors do nothing.
 */
package garteto.data;

import garteto.breed.NameListener;
import garteto.reward.GamePreferences;
import garteto.reward.GoalManager;

class RatingDialogCallback implements NameListener {

	final ShowRatingDialogRunnable parent;
	
	RatingDialogCallback(ShowRatingDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onRenamed(String newName) {
		GoalManager.getInstance().postSimpleGoal(26);
		
		// Once this is set, the next ShowRatingDialogRunnable run takes its social-dialog branch.
		GamePreferences.getInstance().setHasName(true);
		
		parent.parent.fallbackDialog.setListener(null);
		parent.parent.fallbackDialog = null;
	}
	
	@Override
	public void onError(String reasonMsg) {
	}

}
