/*
 * Shows the login error text from LoadingDataObserver through showErrorDialog with code 0; it is
 * posted to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

class LoadingErrorRunnable implements Runnable
{
    final LoadingDataObserver owner;
    private final String message;
    
    LoadingErrorRunnable(final LoadingDataObserver owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().showErrorDialog(0, this.message);
    }
}
