/*
 * Runnable that shows a long toast with the max-parrots-in-cage message. The format argument is
 * the hardcoded 20 rather than a value read from any cage, and the owner is unused.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowLimitToastTask implements Runnable {
    final BirdDialog owner;
    
    ShowLimitToastTask(BirdDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
	AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(),
		String.format(
			BirdlandGame
				.getInstance().activity.getResources().getString(
					R.string.toast_max_parrots_in_cage),
			Integer.valueOf(20)), Toast.LENGTH_LONG);
    }
}
