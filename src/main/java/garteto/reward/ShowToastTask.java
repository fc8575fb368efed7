/*
 * Shows the dialog of kind 1 on currentActivity rather than activity; InventoryManager runs it
 * when updateItems fails.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowToastTask implements Runnable
{
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 1).show();
    }
}
