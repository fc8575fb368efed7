/*
 * Runnable posted to the game thread when a reward item is granted while no cage is selected; it
 * shows a long toast saying the item was placed.
 */
package garteto.reward;

import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class PlacedItemToast implements Runnable
{
    final ItemResponseHandler handler;
    
    PlacedItemToast(final ItemResponseHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public void run() {
        AppUtils.showToastOnUi(BirdlandGame.getInstance().activity, "Your item has been placed in your cage", Toast.LENGTH_LONG, true);
    }
}
