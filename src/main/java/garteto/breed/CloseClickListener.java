/*
 * Closes the shared offer dialog instance when the close button is clicked, whichever dialog this
 * listener was built for.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {
    final OfferDialog owner;

    CloseClickListener(OfferDialog offerDialog) {
        this.owner = offerDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        OfferDialog.hideInstance();
    }
}
