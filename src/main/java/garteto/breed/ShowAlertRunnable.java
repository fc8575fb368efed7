/*
 * UI-thread task for the picker's coin-shop button; it builds a CoinShopDialog on the game
 * activity with DialogTheme and shows it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

class ShowAlertRunnable
    implements Runnable
{

    final SlotPickerDialog dialog;

    ShowAlertRunnable(SlotPickerDialog owner)
    {
        dialog = owner;
    }

    @Override
    public void run()
    {
        CoinShopDialog alert = new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
        alert.show();
    }
}
