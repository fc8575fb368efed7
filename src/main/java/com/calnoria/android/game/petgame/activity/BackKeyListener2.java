/*
 * Key listener for the shop dialog that calls showLoading when the back key is pressed.
 */
package com.calnoria.android.game.petgame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
	final ShopDialog owner;

    BackKeyListener2(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.owner.showLoading();
        }
        // Returning false leaves the event unconsumed, so the dialog still handles back in its
        // usual way after showLoading.
        return false;
    }
}
