/*
 * Forwards download progress text from CageDownloader to LoadingScreen by posting a
 * ProgressTextRunnable to the game thread, where the status label is updated.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.ProgressListener;

class LoadingProgressListener implements ProgressListener
{
    final LoadingScreen owner;
    
    LoadingProgressListener(final LoadingScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgress(final String progressText) {
        BirdlandGame.getInstance().postToGameThread(new ProgressTextRunnable(this, progressText));
    }
}
