/*
 * UI task that opens the shared cage picker for moving one bird. Its PetPickListener sends the
 * bird to the cage the player taps.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.reward.UserDataManager;

class OpenItemPickerTask implements Runnable
{
    final BirdDialog outer;
    
    OpenItemPickerTask(final BirdDialog dialog) {
        this.outer = dialog;
    }
    
    @Override
    public void run() {
         ItemPickerDialog pickerDialog = ItemPickerDialog.getInstance(BirdlandGame.getInstance().activity, R.style.DialogTheme);
        // incCage false hides every slot the player doesn't own. The current cage's index marks
        // the cage the bird is already in. The table is sized to all configured slots.
        pickerDialog.populateTable(UserDataManager.getInstance().userData.cages, false, -1, UserDataManager.getInstance().getSelectedCage().index, UserDataManager.getInstance().userData.config.cages.size());
        pickerDialog.targetPetId = this.outer.userBirdId;
        pickerDialog.setPickListener(new PetPickListener(this));
        pickerDialog.show();
    }
}
