/*
 * Downloads an image from a URL by posting an AsyncRequestTask to the UI thread.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

public class AsyncRequester {
    public void request(String url) {
        BirdlandGame.getInstance().postToUiThread(new AsyncRequestTask(this, url));
    }
}
