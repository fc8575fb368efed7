/*
 * Opens a GiftPickerDialog for the given decor actor with a CageRequest built from the current
 * profile's uid and the present time, then records in GamePreferences through
 * setSawEasterDialog(true) that it was shown.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.DraggableActor;
import garteto.breed.GiftPickerDialog;
import garteto.model.CageRequest;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

class CageDialogRunnable implements Runnable
{
    private final DraggableActor decor;
    final GameCallback owner;
    
    CageDialogRunnable(final GameCallback owner, final DraggableActor decor) {
        this.owner = owner;
        this.decor = decor;
    }
    
    @Override
    public void run() {
        // Unix time in whole seconds; integer division drops the remainder, so 5999 ms gives 5.
        final long unixTime = System.currentTimeMillis() / 1000L;
        new GiftPickerDialog(BirdlandGame.getInstance().activity, this.decor, new CageRequest(UserDataManager.getInstance().userData.currentProfile.uid, unixTime)).show();
        GamePreferences.getInstance().setSawEasterDialog(true);
    }
}
