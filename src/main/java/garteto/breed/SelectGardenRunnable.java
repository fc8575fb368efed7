/*
 * Game-thread task for mode 1 when the user already holds as many extra cages as there are config
 * gardens; it clears flagged stage items, then opens that cage with no profile.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.screens.GameScreen;

class SelectGardenRunnable
    implements Runnable
{

    final SlotPickerDialog dialog;
    private final String petName;

    SelectGardenRunnable(SlotPickerDialog owner, String cageId)
    {
        dialog = owner;
        petName = cageId;
    }

    @Override
    public void run()
    {
        GameStage.instance.removeFlaggedItems();
        GameScreen.instance.openLevel(null, petName);
    }
}
