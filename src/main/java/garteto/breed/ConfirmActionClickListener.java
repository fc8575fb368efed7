/*
 * Handles confirming a breed that uses the dialog's bonus item: it closes the prompt, checks the
 * item's price against the user's coins, then either starts breeding and posts a breed-scene
 * restart to the game thread, or opens the coin shop.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.model.BirdLineage;
import garteto.reward.UserDataManager;

class ConfirmActionClickListener
implements View.OnClickListener {
    final BreedDialog screen;
    private final GameDialog dialog;

    ConfirmActionClickListener(BreedDialog breedDialog, GameDialog gameDialog) {
        this.screen = breedDialog;
        this.dialog = gameDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Affordable means price at most coins: price 50 with 50 coins proceeds, with 49 coins the
        // shop opens; bonusItem must be set, since its price is read first.
        if (this.screen.bonusItem.price <= UserDataManager.getInstance().userData.coins) {
            if (this.screen.parentOne != null && this.screen.parentTwo != null) {
                UserDataManager.getInstance().breedingPanel = new BirdLineage();
                UserDataManager.getInstance().breedingPanel.motherId = Integer.valueOf(this.screen.parentOne.parrotId);
                UserDataManager.getInstance().breedingPanel.fatherId = Integer.valueOf(this.screen.parentTwo.parrotId);
                UserDataManager.getInstance().breedingPanel.elixirId = this.screen.bonusItem.id;
                UserDataManager.getInstance().startBreedingWithItem(this.screen.parentOne, this.screen.parentTwo, this.screen.bonusItem);
                BirdlandGame.getInstance().postToGameThread(new RefreshAfterActionTask(this));
            }
            // The breed dialog closes whenever the price is affordable, even when a parent is
            // missing and nothing was started.
            this.screen.dismissSafely();
        } else {
            new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme).show();
        }
    }
}
