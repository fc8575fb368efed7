/*
 * Posted to the UI thread when a roulette offer grants a creature. It shows a loading indicator
 * and sends the buy-parrot request with a BirdPurchaseCallback that finishes the purchase.
 */
package garteto.reward;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.model.Offer;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

class RouletteRequestRunnable implements Runnable
{
    private final Offer offer;
    final UserDataManager owner;
    
    RouletteRequestRunnable(final UserDataManager manager, final Offer rewardOffer) {
        super();
        this.owner = manager;
        this.offer = rewardOffer;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showLoading("");
        // A coin flip picks the text: 0 sends a random tip and 1 a random quote, and the same
        // value goes with the request.
        final int quote = MathUtils.random(0, 1);
        final String finalizeStr = (quote == 0) ? AppUtils.randomTip() : AppUtils.randomQuote();
        BirdlandApi.buyParrot(UserDataManager.getInstance().userData.userId, this.offer.reward.creatureId, finalizeStr, quote, 2, Paths.size, Paths.animQuality, "1", new BirdPurchaseCallback(this));
    }
}
