/*
 * Shows the saved-data check's error message through showErrorDialog with code 0;
 * RestoreCheckObserver posts it to the UI thread when the request fails.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

class RestoreErrorRunnable implements Runnable
{
    final RestoreCheckObserver owner;
    private final String message;
    
    RestoreErrorRunnable(final RestoreCheckObserver owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().showErrorDialog(0, this.message);
    }
}
