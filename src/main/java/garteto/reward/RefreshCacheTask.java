/*
 * Runnable that hides the activity's loading indicator, holding a reference to its
 * BirdListAddRunnable owner.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

class RefreshCacheTask implements Runnable {
    final BirdListAddRunnable owner;

    RefreshCacheTask(BirdListAddRunnable birdListAddRunnable) {
        this.owner = birdListAddRunnable;
    }

    public void run() {
        BirdlandGame.getInstance().activity.hideLoading();
    }
}
