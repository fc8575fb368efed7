/*
 * Runnable that opens the coin shop dialog over the game activity with the DialogTheme style; run
 * does not read its owner.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

class ShowDialogTask implements Runnable {
    final BirdDialog owner;
    
    ShowDialogTask(BirdDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
	new CoinShopDialog(
		BirdlandGame.getInstance().activity,
		R.style.DialogTheme).show();
    }
}
