/*
 * Shows the same short generic-error toast as ShowErrorToastTask, built from the string resource
 * with the application context; run does not use the stored owner.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowErrorToastTask2 implements Runnable {
    final BirdDialog owner;
    
    ShowErrorToastTask2(BirdDialog owner) {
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
