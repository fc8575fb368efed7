/*
 * Handles the buy click for real-money offers: it hides the shared offer dialog, then starts a
 * store billing purchase for the offer reward's SKU.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.calnoria.android.game.petgame.BirdlandGame;

class BuyClickListener extends ClickListener {
    final OfferDialog owner;

    BuyClickListener(OfferDialog owner2) {
        this.owner = owner2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        OfferDialog.hideInstance();
        BirdlandGame.getInstance().billing.purchase(this.owner.offer.reward.sku);
    }
}
