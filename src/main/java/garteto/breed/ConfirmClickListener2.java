/*
 * Handles the buy click for offers priced in in-game currency: it hides the offer dialog, parses
 * the reward price as an integer and posts the confirmation dialog to the Android UI thread,
 * because the click arrives on the game thread.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.calnoria.android.game.petgame.BirdlandGame;

class ConfirmClickListener2 extends ClickListener {
    final OfferDialog owner;

    ConfirmClickListener2(OfferDialog owner2) {
        this.owner = owner2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        OfferDialog.hideInstance();
        int price = Integer.valueOf(this.owner.offer.reward.price).intValue();
        BirdlandGame.getInstance().postToUiThread(new ConfirmDialogTask(this, price));
    }
}
