/*
 * Starts a dialog background download by posting a LoadBackgroundRunnable to the UI thread, where
 * the AsyncTask gets started.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

public class DialogBackgroundLoader
{
    /**
     * BackgroundDownloadTask sets this to true once a download returns a bitmap.
     */
    public static boolean backgroundLoaded;
    
    static {
        DialogBackgroundLoader.backgroundLoaded = false;
    }
    
    public void loadBackground(final String backgroundImageUrl) {
        BirdlandGame.getInstance().postToUiThread(new LoadBackgroundRunnable(this, backgroundImageUrl));
    }
}
