/*
 * Runs the basket reward flow, branching on Paths.mode. In mode 1, outside tool mode 3, it shows
 * an item preview dialog. In mode 2 it loads the current profile's stored toy record. It grants a
 * reward only if no record exists or the cooldown since dateTaken has passed: it saves the new
 * timestamp, rolls a random index from the basket, applies it and shows a dialog. Otherwise it
 * shows a toast with the remaining wait.
 */
package garteto.animation;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.database.GameDatabase;
import garteto.breed.ItemPreviewDialog;
import garteto.breed.OptionDialog;
import garteto.reward.BreedDataManager;
import garteto.reward.UserDataManager;
import garteto.model.ChristmasToy;
import garteto.data.GameStage;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

class DailyRewardRunnable implements Runnable {

	final BasketButtonActor screen;

	DailyRewardRunnable(BasketButtonActor screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if(Paths.mode == 1 && GameStage.toolMode != 3) {
			ItemPreviewDialog dialog = new ItemPreviewDialog(BirdlandGame.getInstance().activity, screen, 1);
			dialog.show();
		} else if(Paths.mode == 2) {
			ChristmasToy toy = null;
			// A failed lookup is logged and treated as "no record", so the reward goes through.
			try {
				toy = GameDatabase.getInstance().getChristmasToy(UserDataManager.getInstance().userData.currentProfile.uid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			boolean success = true;
			long diff = 0;
			if(toy != null) {
				// Both sides are whole seconds since the epoch, the same unit that is written back
				// below.
				diff = System.currentTimeMillis() / 1000 - toy.dateTaken;
				// With a 60-minute cooldown the limit is 3600 s, so a record taken 1000 s ago
				// fails this check.
				if(diff < UserDataManager.getInstance().userData.config.cooldownMinutes * 60) {
					success = false;
				}
			}
			
			if(success) {
				long timestamp = System.currentTimeMillis() / 1000;
				if(toy != null) {
					toy.dateTaken = timestamp;
				} else {
					toy = new ChristmasToy(UserDataManager.getInstance().userData.currentProfile.uid, timestamp);
				}
				// The timestamp is saved before the roll, so the cooldown restarts as soon as a
				// reward is granted.
				GameDatabase.getInstance().insertChristmasToy(toy);
				int toyIndex = screen.rollRandomIndex();
				BreedDataManager.getInstance().runOnGame(toyIndex, 1);
				OptionDialog dialog = new OptionDialog(BirdlandGame.getInstance().activity, toyIndex);
				dialog.show();
			} else {
				// For example, 3600 - 1000 = 2600 s left gives 0 h, 43 m and 20 s, shown as "43m
				// 20s ". Zero parts are left out of the text.
				long remaining = UserDataManager.getInstance().userData.config.cooldownMinutes * 60 - diff;
				long hours = remaining / 3600;
		    	long m = remaining % 3600;
		    	long minutes = m / 60;
		    	long seconds = m % 60;
		    	
		    	String text = "";
		    	if(hours > 0) {
		    		text += "" + hours + "h ";
		    	}
		    	if(minutes > 0) {
		    		text += "" + minutes + "m ";
		    	}
		    	if(seconds > 0) {
		    		text += "" + seconds + "s ";
		    	}
		    	
		    	AppUtils.showToast(BirdlandGame.getInstance().activity, String.format(BirdlandGame.getInstance().activity.getString(R.string.msg_reward_wait_longer), text), Toast.LENGTH_SHORT);
			}
		}
	}
}
