/*
 * Shows a long toast with the cage_too_full string, formatted with 20 as its argument, using the
 * application context of the game's activity.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowFirstLimitToastTask
implements Runnable {
    final BreedDialog screen;

    ShowFirstLimitToastTask(BreedDialog breedDialog) {
        this.screen = breedDialog;
    }

    @Override
    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_too_full), 20), Toast.LENGTH_LONG);
    }
}
