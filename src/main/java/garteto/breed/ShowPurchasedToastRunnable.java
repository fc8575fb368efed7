/*
 * UI-thread task that PlacementCallback posts through runOnUiThread after a "cage" placement
 * succeeds; it shows the short "purchased" string toast on the game activity.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ShowPurchasedToastRunnable
    implements Runnable
{

    final PlacementCallback callback;

    ShowPurchasedToastRunnable(PlacementCallback placementcallback)
    {
        callback = placementcallback;
    }

    @Override
    public void run()
    {
        AppUtils.showToastFromResource(BirdlandGame.getInstance().activity, R.string.purchased, Toast.LENGTH_SHORT);
    }
}
