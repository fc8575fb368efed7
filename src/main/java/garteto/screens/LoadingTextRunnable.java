/*
 * Replaces the loading screen's status text with the loading_text string after a successful login;
 * LoadingDataObserver posts it to the game thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

class LoadingTextRunnable implements Runnable
{
    final LoadingDataObserver owner;
    
    LoadingTextRunnable(final LoadingDataObserver owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.owner.statusLabel.setText(BirdlandGame.getInstance().currentActivity.getString(R.string.loading_text));
    }
}
