/*
 * Click handler that closes dialog 8 and turns off the preference that allows the
 * too-many-bird-types dialog to appear.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import garteto.reward.GamePreferences;

class MusicToggleClickListener implements View.OnClickListener {
	final ShopDialog owner;

    MusicToggleClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any exception from closing the dialog or saving the preference is ignored.
        try {
            this.owner.dismissDialog(8);
            GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
        } catch (Exception e) {
        }
    }
}
