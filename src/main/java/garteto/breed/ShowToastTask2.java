/*
 * Runnable that shows the short error-string toast through AppUtils using the activity's
 * application context; it keeps its ShareImageTask as a field.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class ShowToastTask2 implements Runnable {
	final  ShareImageTask owner;
	
	ShowToastTask2(ShareImageTask task) {
		owner = task;
	}
	
	@Override
	public void run() {
		AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT);
	}
}
