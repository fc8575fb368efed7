/*
 * Handles the buy-spin dialog button that carries the platform "yes" label. It closes the dialog,
 * then either pays for and starts an extra roulette spin or, when coins fall short, opens the coin
 * shop.
 */
package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.reward.EffectApplier;
import garteto.reward.InventoryManager;
import garteto.reward.UserDataManager;
import garteto.ui.Tracker;

class ConfirmBuySpinClick implements View.OnClickListener {
	final ShowBuySpinDialog outer;
	private final GameDialog dialog;
	
	
	ConfirmBuySpinClick(ShowBuySpinDialog showBuySpinDialog, GameDialog dialog)
	{
		super();
		this.outer = showBuySpinDialog;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the purchase attempt, so it closes even if the steps
		// below throw.
		dialog.dismiss();
		try {
			if (UserDataManager.getInstance().userData.coins >= UserDataManager.getInstance().userData.config.rouletteSpinFeather) {
				EffectApplier.getInstance().applyEffect(16);
				outer.outer.spin();
				Tracker.trackBuySpin();
				InventoryManager.getInstance().version++;
			} else {
                CoinShopDialog dlg = new CoinShopDialog(BirdlandGame.getInstance().currentActivity, R.style.timer_dialog);
            	dlg.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

}
