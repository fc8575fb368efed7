/*
 * Shows the cage resource download error message from ResourcesObserver through showErrorDialog
 * with code 3; it is posted to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

class ResourcesErrorRunnable implements Runnable
{
    final ResourcesObserver owner;
    private final String message;
    
    ResourcesErrorRunnable(final ResourcesObserver owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().showErrorDialog(3, this.message);
    }
}
