/*
 * Runnable that hides the activity's loading indicator, holding a reference to its
 * BirdPurchaseCallback owner.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

class RefreshViewTask implements Runnable {
    final BirdPurchaseCallback owner;

    RefreshViewTask(BirdPurchaseCallback birdPurchaseCallback) {
        this.owner = birdPurchaseCallback;
    }

    public void run() {
        BirdlandGame.getInstance().activity.hideLoading();
    }
}
