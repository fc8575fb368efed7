/*
 * Game-thread step that runs after a finished download: adds the bird to the game screen and to
 * the selected cage's parrot list, then posts a cache-refresh task to the UI thread.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class BirdListAddRunnable implements Runnable
{
    private final GameScreen gameScreen;
    private final Bird2 bird;
    final BirdDownloadRunnable owner;
    
    BirdListAddRunnable(final BirdDownloadRunnable runnable, final GameScreen screen, final Bird2 parrot) {
        super();
        this.owner = runnable;
        this.gameScreen = screen;
        this.bird = parrot;
    }
    
    @Override
    public void run() {
        this.gameScreen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
        BirdlandGame.getInstance().postToUiThread(new RefreshCacheTask(this));
    }
}
