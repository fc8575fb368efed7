/*
 * Runnable that shows the generic error message from resources as a short toast through the
 * activity's application context; the owner dialog is held but never read.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowErrorToastTask implements Runnable {
    final BirdDialog owner;
    
    ShowErrorToastTask(BirdDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
	AppUtils.showToastFromResource(
		BirdlandGame.getInstance().activity.getApplicationContext(),
		R.string.common_occurred_error,
		Toast.LENGTH_SHORT);
    }
}
