/*
 * Click handler that closes dialog 20 on the main activity.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final MainActivity owner;

    DismissDialogClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissDialog(20);
    }
}
