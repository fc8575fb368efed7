package garteto.breed;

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
		2131165190).show();
    }
}
