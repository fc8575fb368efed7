/*
 * Shows a short toast with the cannot_breed_notice string; unlike the cage limit toasts it passes
 * the activity itself as the context.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowNoticeToastTask
implements Runnable {
    final BreedDialog screen;

    ShowNoticeToastTask(BreedDialog breedDialog) {
        this.screen = breedDialog;
    }

    @Override
    public void run() {
        AppUtils.showToastFromResource(BirdlandGame.getInstance().activity, R.string.cannot_breed_notice, Toast.LENGTH_SHORT);
    }
}
