/*
 * Restart button of the error dialog: asks the BirdlandGame singleton to restart the app.
 */
package garteto.ui;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

class SettingsClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		BirdlandGame.getInstance().restartApp();
	}
}
