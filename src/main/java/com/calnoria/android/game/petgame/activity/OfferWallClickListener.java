/*
 * Click handler that calls into the TapjoyConnect class. It does nothing when the static accessor
 * returns null.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class OfferWallClickListener implements View.OnClickListener {
	final ShopDialog owner;

    OfferWallClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (com.tapjoy.TapjoyConnect.a() != null) {
            com.tapjoy.TapjoyConnect.a().b();
        }
    }
}
