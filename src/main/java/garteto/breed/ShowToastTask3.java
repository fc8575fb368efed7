/*
 * UI task that shows the cage-capacity message from upgradePet as a long toast.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowToastTask3 implements Runnable
{
    final ItemPickerDialog outer;
    private final String mess;
    
    ShowToastTask3(final ItemPickerDialog dialog, final String message) {
        this.outer = dialog;
        this.mess = message;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), this.mess, Toast.LENGTH_LONG);
    }
}
