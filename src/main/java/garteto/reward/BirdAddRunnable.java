/*
 * Runs on the game thread when a bought bird needs no download. It puts the bird on the game
 * screen and adds it to the selected cage's parrot list. It then asks the UI thread to refresh the
 * view.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class BirdAddRunnable implements Runnable
{
    private final GameScreen gameScreen;
    private final Bird2 bird;
    final BirdPurchaseCallback owner;
    
    BirdAddRunnable(final BirdPurchaseCallback callback, final GameScreen screen, final Bird2 parrot) {
        super();
        this.owner = callback;
        this.gameScreen = screen;
        this.bird = parrot;
    }
    
    @Override
    public void run() {
        this.gameScreen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
        BirdlandGame.getInstance().postToUiThread(new ViewRefreshRunnable(this));
    }
}
