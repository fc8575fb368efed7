/*
 * Posted to the UI thread when no free spins remain. It builds and shows a dialog asking to buy a
 * spin, with the configured rouletteSpinFeather price formatted into the question.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.data.GameStage;
import garteto.reward.UserDataManager;

class ShowBuySpinDialog implements Runnable {
	final RouletteGroup outer;
	
	
	ShowBuySpinDialog(RouletteGroup rouletteGroup)
	{
		super();
		this.outer = rouletteGroup;
	}


	@Override
	public void run() {
		GameDialog dialog = new GameDialog(BirdlandGame.getInstance().currentActivity);
    	if (GameStage.instance == null)
    		dialog.dismiss();
    	// The "yes" label sits on the negative button with the purchase handler, and "no" on the
    	// positive button with the dismiss handler.
    	dialog.setNegativeButton(android.R.string.yes, new ConfirmBuySpinClick(this, dialog))
				.setPositiveButton(android.R.string.no, new CancelBuySpinClick(this, dialog))
				.setSubheading(String.format(BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.buy_spin_question), UserDataManager.getInstance().userData.config.rouletteSpinFeather))
				.setOnCancelListener(new DismissOnCancel(this, dialog));
		dialog.show();
	
	}

}
