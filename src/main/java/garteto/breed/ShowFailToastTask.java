/*
 * Runnable that shows a long toast with the breeding "no same species" message. The format string
 * gets the fixed value 20 as its only argument, and the owner dialog is unused.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.ui.AppUtils;

class ShowFailToastTask implements Runnable {
    final BirdDialog owner;
    
    ShowFailToastTask(BirdDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
	AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(),
		String.format(
			BirdlandGame
				.getInstance().activity.getResources().getString(
					R.string.toast_breeding_no_same_species),
			Integer.valueOf(20)), Toast.LENGTH_LONG);
    }
}
