/*
 * Posted to the UI thread by BirdAddRunnable to refresh the activity's view after a bought bird
 * has been added.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

class ViewRefreshRunnable implements Runnable
{
    final BirdAddRunnable owner;
    
    ViewRefreshRunnable(final BirdAddRunnable runnable) {
        super();
        this.owner = runnable;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().activity.refreshView();
    }
}
