package garteto.breed;

import garteto.data.GameStage;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;

class PlantPetRunnable
    implements Runnable
{

    final SlotPickerDialog dialog;
    private final String petName;

    PlantPetRunnable(SlotPickerDialog owner, String cageId)
    {
        dialog = owner;
        petName = cageId;
    }

    @Override
    public void run()
    {
        GameStage.instance.removeFlaggedItems();
        GameScreen.instance.openLevel(UserDataManager.getInstance().userData.currentProfile, petName);
    }
}
