/*
 * UI task that shows a cage-capacity message from PetPickListener as a long toast.
 */
package garteto.breed;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowMessageTask implements Runnable
{
    final PetPickListener outer;
    private final String mess;
    
    ShowMessageTask(final PetPickListener listener, final String message) {
        this.outer = listener;
        this.mess = message;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(), this.mess, Toast.LENGTH_LONG);
    }
}
