package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class PlacedItemToast implements Runnable
{
    final ItemResponseHandler handler;
    
    PlacedItemToast(final ItemResponseHandler r) {
        super();
        this.handler = r;
    }
    
    @Override
    public void run() {
        AppUtils.showToastOnUi(BirdlandGame.getInstance().activity, "Your item has been placed in your cage", 1, true);
    }
}
