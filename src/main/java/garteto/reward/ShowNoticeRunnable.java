/*
 * Runnable that builds dialog type 3 on the game's main activity and shows it, unlike the error
 * runnables, which use the current activity.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowNoticeRunnable implements Runnable
{
    final BreedDataManager cageManager;
    
    ShowNoticeRunnable(final BreedDataManager pCageManager) {
        super();
        this.cageManager = pCageManager;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 3).show();
    }
}
