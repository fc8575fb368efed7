/*
 * Reacts to a cage pick by asking the server to move the bird from BirdDialog.userBirdId into that
 * cage, unless the cage already holds 20 or more birds.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.BirdlandApi;
import garteto.model.Cage;
import garteto.reward.UserDataManager;

class PetPickListener implements ItemPickListener
{
    final OpenItemPickerTask outer;
    
    PetPickListener(final OpenItemPickerTask task) {
        this.outer = task;
    }
    
    @Override
    public void onPicked(final String cageId) {
         Cage newPetCage = UserDataManager.getInstance().findCageById(Integer.valueOf(cageId));
        // A cage not found locally, or one with fewer than 20 birds, goes straight to the server
        // call. cageId must parse as an int.
        if (newPetCage == null || newPetCage.getBirdCount() < 20) {
            BirdlandGame.getInstance().activity.showProgress("Please wait...");
            BirdlandApi.changeParrotCage(this.outer.outer.userBirdId, cageId, new PetPickCallback(this, cageId));
            return;
        }
        // At exactly 20 the cage_full text is used, and above 20 cage_too_full; both are formatted
        // with 20 and shown as a long toast.
        final String mess = (newPetCage.getBirdCount() == 20) ? String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_full), 20) : String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_too_full), 20);
        BirdlandGame.getInstance().postToUiThread(new ShowMessageTask(this, mess));
    }
}
