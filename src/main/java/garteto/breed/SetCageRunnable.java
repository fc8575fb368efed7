/*
 * Game-thread task posted after a garden placement succeeds; it clears flagged stage items, then
 * opens the new cage's level with no profile.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.screens.GameScreen;

class SetCageRunnable
    implements Runnable
{

    final PlacementCallback callback;
    private final String petName;

    SetCageRunnable(PlacementCallback placementcallback, String cageId)
    {
        callback = placementcallback;
        petName = cageId;
    }

    @Override
    public void run()
    {
        GameStage.instance.removeFlaggedItems();
        GameScreen.instance.openLevel(null, petName);
    }
}
