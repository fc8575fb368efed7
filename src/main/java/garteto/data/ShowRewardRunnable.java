/*
 * Shows an interstitial for the stage's ad data, then stores rewardIndex + 1 as that ad's count in
 * preferences, so index 2 stores 3.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.breed.InterstitialDialog;
import garteto.reward.GamePreferences;

class ShowRewardRunnable implements Runnable {
	
	final GameStage stage;
	private final int rewardIndex;
	
	ShowRewardRunnable(GameStage stage, int index) {
		this.stage = stage;
		rewardIndex = index;
	}

	@Override
	public void run() {
		new InterstitialDialog(BirdlandGame.getInstance().activity, stage.adData).show();

		GamePreferences.getInstance().setInterstitialAdCount(stage.adData.id, rewardIndex + 1);
	}
}
