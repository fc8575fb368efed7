/*
 * Queued on the UI thread after each successful bird purchase. At level 7 or higher, and while the
 * preference allows it, it asks the picker to show the reset prompt (dialog id 8). Any exception
 * is printed and ignored.
 */
package garteto.breed;

import android.graphics.drawable.Drawable;

import garteto.model.PackageItem2;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

class ShowRatingPromptTask implements Runnable {
	
	final PurchaseResponseCallback owner;
	private final PackageItem2 item;
	private final Drawable drawable;
	
	ShowRatingPromptTask(PurchaseResponseCallback owner, PackageItem2 item, Drawable drawable) {
		this.owner = owner;
		this.item = item;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {

		try {
            if (UserDataManager.getInstance().userData.level >= 7 && GamePreferences.getInstance().shouldShowTooManyBirdTypesDialog()) {
            	owner.owner.dialog.showPurchaseDialog(item, drawable, 8);
            }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
