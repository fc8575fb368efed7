/*
 * Timer callback that counts the theme item down on each tick and shows the remaining time on the
 * theme label until it reaches zero.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class CountdownTimerListener implements TimerListener {
	
	final GameStage stage;
	
	CountdownTimerListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onTick(Timer timer) {
		// The count drops by exactly one per tick, whatever time the timer reports as elapsed.
		stage.themeItem.remainingSeconds--;

		// Hide the theme item after countdown
		if (stage.themeItem.remainingSeconds <= 0) {
			if (GameStage.instance != null) {
				// At zero or below the label is left as is. If hiding the theme item succeeds, the
				// timer itself is posted to the UI thread as a runnable.
				if (GameStage.instance.hideThemeItem(true)) {
					BirdlandGame.getInstance().postToUiThread(timer);
				}
			}
		} else {
			stage.themeLabel.setText(AppUtils.formatDuration(stage.themeItem.remainingSeconds));
		}
		
	}

}
