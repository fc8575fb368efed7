/*
 * Server-response handler for moving a bird to a picked cage. Both outcomes hide the progress
 * shown by PetPickListener.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

class PetPickCallback implements ResponseListener
{
    final PetPickListener outer;
    private final String cageId;
    
    PetPickCallback(final PetPickListener listener, final String cageId) {
        this.outer = listener;
        this.cageId = cageId;
    }
    
    /**
     * On error only the progress goes away; no message is shown.
     */
    @Override
    public void onError(final String message, final Exception error) {
        BirdlandGame.getInstance().activity.hideProgress();
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        BirdlandGame.getInstance().activity.hideProgress();
        // The toast runs on the UI thread, and ItemSwapTask runs on the game thread with the
        // picked cage id.
        BirdlandGame.getInstance().postToUiThread(new ShowPleaseWaitTask(this));
        BirdlandGame.getInstance().postToGameThread(new ItemSwapTask(this, this.cageId));
    }
}
