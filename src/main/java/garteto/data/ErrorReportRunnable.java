/*
 * A runnable that reports a captured exception through the game's error dialog and passes the
 * exception's stack trace as text.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ErrorReportRunnable implements Runnable {
	final GameStage screen;
	private final Exception error;

	ErrorReportRunnable(GameStage screen, Exception error) {
		this.screen = screen;
		this.error = error;
	}

	@Override
	public void run() {
		BirdlandGame.getInstance().showErrorDialog(3, AppUtils.getStackTraceText(this.error));
	}
}
