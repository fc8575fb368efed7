/*
 * UI-thread task for the picker's bone-shop button; it builds a BonePurchaseDialog on the game
 * activity with DialogTheme and shows it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

class ShowInfoRunnable
    implements Runnable
{

    final SlotPickerDialog dialog;

    ShowInfoRunnable(SlotPickerDialog owner)
    {
        dialog = owner;
    }

    @Override
    public void run()
    {
        BonePurchaseDialog info = new BonePurchaseDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
        info.show();
    }
}
