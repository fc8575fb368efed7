/*
 * Server-response handler for moving an item to another cage. Success hands the work to
 * TransferPetTask on the game thread.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

class TransferPetCallback implements ResponseListener
{
    final ItemPickerDialog outer;
    private final String targetPetId;
    
    TransferPetCallback(final ItemPickerDialog dialog, final String targetPetId) {
        this.outer = dialog;
        this.targetPetId = targetPetId;
    }
    
    @Override
    public void onError(final String message, final Exception error) {
        BirdlandGame.getInstance().activity.hideProgress();
    }
    
    /**
     * Progress stays up here; TransferPetTask hides it once it runs.
     */
    @Override
    public void onSuccess(final JSONObject response) {
        BirdlandGame.getInstance().postToGameThread(new TransferPetTask(this, this.targetPetId));
    }
}
