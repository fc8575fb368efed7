/*
 * Shows a short toast naming the incubator's item as expired. IncubatorActor posts it to the
 * Android UI thread, where toasts must be shown.
 */
package garteto.animation;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ExpiredToastRunnable implements Runnable {
    final IncubatorActor owner;

    ExpiredToastRunnable(IncubatorActor incubatorActor) {
        this.owner = incubatorActor;
    }

    @Override
    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), "Your " + this.owner.itemData.name + " has expired. Buy a new one!", Toast.LENGTH_SHORT);
    }
}
