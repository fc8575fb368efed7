/*
 * UI-thread task posted when a placement request fails; it asks the game to show its error dialog
 * with code 1.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

class ShowErrorRunnable
    implements Runnable
{

    final PlacementCallback callback;

    ShowErrorRunnable(PlacementCallback placementcallback)
    {
        callback = placementcallback;
    }

    @Override
    public void run()
    {
        BirdlandGame.getInstance().showErrorDialog(1, "");
    }
}
