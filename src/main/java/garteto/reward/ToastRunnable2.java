/*
 * Shown on the UI thread when OwnedItemsManager fails to merge unlocked goods; it opens the dialog
 * that AppUtils builds for code 1 on the current activity.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ToastRunnable2 implements Runnable {
        final OwnedItemsManager unlockManager;
    
        ToastRunnable2(OwnedItemsManager unlockManager) {
            super();
            this.unlockManager = unlockManager;
        }

        @Override
        public void run() {
            AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 1).show();
        }

}
