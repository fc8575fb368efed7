/*
 * Builds and shows the dialog that asks the player to pay for breeding two pets. It picks a price
 * and a currency from the pets' data and stores them on the owning BirdDialog: pendingCountB holds
 * the amount and pendingCountA holds 1 for coins or 0 otherwise. The buy button goes to
 * ConfirmClickListener and cancel goes to a dismiss listener.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.animation.PetActor;

class ShowChoiceDialogTask implements Runnable {
    private final PetActor petA;
    private final PetActor petB;
    final BirdDialog owner;
    
    ShowChoiceDialogTask(BirdDialog owner, PetActor petA, PetActor petB) {
        super();
        this.owner = owner;
        this.petA = petA;
        this.petB = petB;
    }

    public void run() {
	GameDialog dialog = new GameDialog(BirdlandGame
		.getInstance().activity);
	dialog.setMessageRes(R.string.breeding_choose_currency_dialog_message);
	// A coin price of 0 means the pet has none. When both pets have one, the cheaper wins, so 30
	// and 50 gives 30 coins. Only when neither has a coin price is the lower feather price used,
	// so 5 and 8 gives 5 with pendingCountA set to 0.
	if (this.petA.data.breedCoinPrice != 0) {
		if (this.petB.data.breedCoinPrice != 0) {
			this.owner.pendingCountB = Math.min(
				this.petA.data.breedCoinPrice,
				this.petB.data.breedCoinPrice);
			this.owner.pendingCountA = 1;
		}
		else {
			this.owner.pendingCountB = this.petA.data.breedCoinPrice;
			this.owner.pendingCountA = 1;
		}
	}
	else if (this.petB.data.breedCoinPrice != 0) {
		this.owner.pendingCountB = this.petB.data.breedCoinPrice;
		this.owner.pendingCountA = 1;
	}
	else {
		this.owner.pendingCountB = Math.min(
			this.petA.data.breedFeatherPrice,
			this.petB.data.breedFeatherPrice);
		this.owner.pendingCountA = 0;
	}
	// In the non-coin case the label is a fixed literal word, while the coin label is read from
	// resources.
	String cur = this.owner.pendingCountA == 0 ? "bones"
		: String.format(BirdlandGame
			.getInstance().activity.getResources().getString(
				R.string.coins));
	String mes = String.format(
		BirdlandGame
			.getInstance().activity.getApplicationContext()
			.getResources().getString(
				R.string.breeding_choose_currency_dialog_subheading),
		Integer.valueOf(owner.pendingCountB), cur);
	dialog.setSubheading(mes)
		.setPositiveButton(R.string.buy, new ConfirmClickListener(
		this, dialog, this.petA, this.petB));
	dialog.setNegativeButton(R.string.cancel,
			new DismissDialogListener2(this, dialog));
	dialog.show();
    }
}
