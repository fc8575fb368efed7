/*
 * Handles the confirm button of a breeding dialog. It compares the cost held in shopDialog.owner
 * with the player's balance: feathers when pendingCountA is 0, coins otherwise, with pendingCountB
 * as the amount. If the balance is short, it opens the coin shop and leaves everything else
 * unchanged. If not, it closes the confirm dialog, puts both pets on a breed cooldown and posts a
 * ConfirmRunnable to the game thread.
 */
package garteto.breed;

import android.view.View;

import garteto.animation.PetActor;
import garteto.reward.UserDataManager;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

class ConfirmClickListener implements View.OnClickListener
{
    final ShowChoiceDialogTask shopDialog;
	private final GameDialog confirmDialog;
    private final PetActor itemA;
    private final PetActor itemB;

    ConfirmClickListener(ShowChoiceDialogTask shopDialog, GameDialog confirmDialog, PetActor itemA, PetActor itemB)
    {
        this.shopDialog = shopDialog;
		this.confirmDialog = confirmDialog;
        this.itemA = itemA;
        this.itemB = itemB;
    }

    @Override
    public void onClick(View view)
    {
        if(shopDialog.owner.pendingCountA == 0)
        {
            // For example, 3 feathers against a cost of 5 opens the shop, returns early and leaves
            // confirmDialog open.
            if(UserDataManager.getInstance().userData.feathers < shopDialog.owner.pendingCountB)
            {
                CoinShopDialog coinShop = new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.Theme_Transparent);
                coinShop.show();
                return;
            }
        }
        else
        {
            if(UserDataManager.getInstance().userData.coins < shopDialog.owner.pendingCountB)
            {
                CoinShopDialog coinShop = new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.Theme_Transparent);
                coinShop.show();
                return;
            }
        }

		confirmDialog.dismiss();

        itemA.data.canBreed = false;
        itemB.data.canBreed = false;

		// Multiplies breedPeriod by 1000, so a period of 60 gives 60000 ms.
		itemA.data.remainBreedMillis = itemA.data.breedPeriod * 1000;
		itemB.data.remainBreedMillis = itemB.data.breedPeriod * 1000;

        // Pet data is updated on the click thread right away, while the stage change runs later on
        // the game thread.
        BirdlandGame.getInstance().postToGameThread(new ConfirmRunnable(this, itemA, itemB));
    }
}
