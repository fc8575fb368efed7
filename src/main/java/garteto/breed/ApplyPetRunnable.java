/*
 * Game-thread task posted when an owned cage cell is tapped in the picker; it clears flagged stage
 * items, then opens that cage's level.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.model.Cage;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.Paths;
import garteto.ui.Tracker;

class ApplyPetRunnable
    implements Runnable
{

    final SlotPickerDialog dialog;
    private final Cage pet;

    ApplyPetRunnable(SlotPickerDialog owner, Cage cage)
    {
        dialog = owner;
        pet = cage;
    }

    @Override
    public void run()
    {
        GameStage.instance.removeFlaggedItems();
        // Mode 1 passes no profile and logs a garden open; any other mode passes the current
        // profile and logs a location open.
        if (Paths.mode == 1)
        {
            GameScreen.instance.openLevel(null, pet.cageId);
            Tracker.trackGardenCageOpened();
        } else
        {
            GameScreen.instance.openLevel(UserDataManager.getInstance().userData.currentProfile, pet.cageId);
            Tracker.trackLocationCageOpened();
        }
    }
}
