/*
 * UI task that opens a new BonePurchaseDialog on top of the cage picker.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

class ShowBonePurchaseTask implements Runnable
{
    final ItemPickerDialog outer;
    
    ShowBonePurchaseTask(final ItemPickerDialog dialog) {
        this.outer = dialog;
    }
    
    @Override
    public void run() {
        new BonePurchaseDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme).show();
    }
}
