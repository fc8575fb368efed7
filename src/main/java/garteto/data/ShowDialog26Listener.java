package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

/**
 * Click handler guarded by dialogShowing. The flag is set before posting, so clicks made before
 * the runnable runs post it only once.
 */
class ShowDialog26Listener implements ClickableImageCallback {

	final GameStage stage;
	/**
	 * ShowDialog26Runnable sets this back to false after showDialog returns.
	 */
	boolean dialogShowing;
	Runnable showDialogAction;
	
	ShowDialog26Listener(GameStage stage) {
		this.stage = stage;
		this.dialogShowing = false;
		this.showDialogAction = new ShowDialog26Runnable(this);
	}
	
	@Override
	public void onClick(ClickableImage image) {
		if (!dialogShowing) {
			dialogShowing = true;
			BirdlandGame.getInstance().postToUiThread(showDialogAction);
		}
	}

}
