/*
 * Runnable that shows dialog 0 on the current activity; ItemResponseHandler queues it on the game
 * thread when setting up an item's assets throws.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ItemErrorToast implements Runnable
{
    final ItemResponseHandler owner;
    
    ItemErrorToast(final ItemResponseHandler pOwner) {
        super();
        this.owner = pOwner;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 0).show();
    }
}
