/*
 * Each tick subtracts the timer's elapsed time from the user's countdown, then logs the new value.
 */
package garteto.data;

import com.socialin.android.SinLog;
import garteto.reward.UserDataManager;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class TimerTickListener implements TimerListener {

	final GameStage stage;
	
	TimerTickListener(GameStage stage) {
		this.stage = stage;
	}
	
	@Override
	public void onTick(Timer timer) {
		UserDataManager.getInstance().userData.countdown -= timer.elapsed;

		// When the countdown drops below zero it restarts at the config default, so any overshoot
		// is lost. For example, 0.5 minus 1.0 gives -0.5, which is replaced by the default;
		// exactly zero is kept.
		if (UserDataManager.getInstance().userData.countdown < 0) {
			UserDataManager.getInstance().userData.countdown = UserDataManager.getInstance().userData.config.defaultCountdown;
		}

		SinLog.logDebugWithTagValues("devtrace",
				UserDataManager.getInstance().userData.countdown);
	}

}
