/*
 * OK handler for the spend confirmation: it dismisses the dialog, then either grants the offer or,
 * when the feather balance is too low, opens the currency purchase dialog instead.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.reward.UserDataManager;

class ConfirmYesListener implements View.OnClickListener {
    final ConfirmDialogTask owner;
    private final GameDialog dialog;
    private final int price;

    ConfirmYesListener(ConfirmDialogTask owner2, GameDialog dialog, int price2) {
        this.owner = owner2;
        this.dialog = dialog;
        this.price = price2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // A balance equal to the price passes: 50 feathers against a price of 50 gives 0.
        if (UserDataManager.getInstance().userData.feathers - this.price >= 0) {
            // The owner chain goes task, click listener, offer dialog to reach the offer.
            UserDataManager.getInstance().claimRouletteReward(this.owner.owner.owner.offer);
        } else {
            new BonePurchaseDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme).show();
        }
    }
}
