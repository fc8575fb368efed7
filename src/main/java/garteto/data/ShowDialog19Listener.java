/*
 * Unless the shared tool mode is 5, plays the click sound and posts a prebuilt runnable that shows
 * dialog 19. There is no pending flag here, so every accepted click posts.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.reward.SoundManager;
import garteto.screens.GameScreen;

class ShowDialog19Listener implements ClickableImageCallback {

	final GameStage stage;
	Runnable showDialogAction;
	
	ShowDialog19Listener(GameStage stage) {
		this.stage = stage;
		this.showDialogAction = new ShowDialog19Runnable(this);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		if (GameStage.toolMode != 5) {
			SoundManager.getInstance().playSound(GameScreen.instance.clickSound);
			
			BirdlandGame.getInstance().postToUiThread(showDialogAction);
		}
	}

}
