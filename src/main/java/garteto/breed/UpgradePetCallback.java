/*
 * Server-response handler for moving a bird to another cage. Both outcomes hide the progress shown
 * by upgradePet.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

class UpgradePetCallback implements ResponseListener
{
    final ItemPickerDialog outer;
    private final String targetPetCage;
    
    UpgradePetCallback(final ItemPickerDialog dialog, final String targetPetCage) {
        this.outer = dialog;
        this.targetPetCage = targetPetCage;
    }
    
    /**
     * On error only the progress goes away; the dialog stays open.
     */
    @Override
    public void onError(final String message, final Exception error) {
        BirdlandGame.getInstance().activity.hideProgress();
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        BirdlandGame.getInstance().activity.hideProgress();
        BirdlandGame.getInstance().postToUiThread(new ShowWaitToastTask(this));
        // The toast runs on the UI thread, and the move itself on the game thread.
        BirdlandGame.getInstance().postToGameThread(new UpgradePetTask(this, this.targetPetCage));
    }
}
