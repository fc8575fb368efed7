/*
 * UI task that opens a new CoinShopDialog on top of the cage picker.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

class ShowCoinShopTask implements Runnable
{
    final ItemPickerDialog outer;
    
    ShowCoinShopTask(final ItemPickerDialog dialog) {
        this.outer = dialog;
    }
    
    @Override
    public void run() {
        new CoinShopDialog(BirdlandGame.getInstance().activity,  R.style.DialogTheme).show();
    }
}
