/*
 * Receives the result of a bred bird's resource download and posts it, with the bird, to the game
 * thread as a BreedCompleteRunnable, so the bird is only changed there; the data argument goes
 * unused.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.DownloadCallback;
import garteto.model.Bird2;

class BreedCallback implements DownloadCallback
{
    private final Bird2 bird;
    final BreedResponseHandler owner;
    
    BreedCallback(final BreedResponseHandler handler, final Bird2 parrot) {
        super();
        this.owner = handler;
        this.bird = parrot;
    }
    
    @Override
    public void onResult(final boolean result, final Object data) {
        BirdlandGame.getInstance().postToGameThread(new BreedCompleteRunnable(this, result, this.bird));
    }
}
