/*
 * Quit button of the connection-lost dialog: saves progress, then ends the app's own process, the
 * same steps as ExitClickListener.
 */
package garteto.ui;

import android.os.Process;
import android.view.View;

import garteto.reward.GamePreferences;

class QuitClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		GamePreferences.getInstance().saveProgress();
		Process.killProcess(Process.myPid());
	}
}
