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
        if(shopDialog.owner.currencyType == 0)
        {
            if(UserDataManager.getInstance().userData.premiumCurrency < shopDialog.owner.price)
            {
                InsufficientFundsDialog coinShop = new InsufficientFundsDialog(BirdlandGame.getInstance().activity, R.style.Theme_Transparent);
                coinShop.show();
                return;
            }
        }
        else
        {
            if(UserDataManager.getInstance().userData.coins < shopDialog.owner.price)
            {
                CoinShopDialog coinShop = new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.Theme_Transparent);
                coinShop.show();
                return;
            }
        }

		confirmDialog.dismiss();

        itemA.data.ready = false;
        itemB.data.ready = false;

		itemA.data.timeLeftMillis = itemA.data.durationSeconds * 1000;
		itemB.data.timeLeftMillis = itemB.data.durationSeconds * 1000;

        BirdlandGame.getInstance().postToGameThread(new ConfirmRunnable(this, itemA, itemB));
    }
}
