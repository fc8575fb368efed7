package com.calnoria.android.game.petgame.activity;

import android.view.View;

class NeedMoreBonesClickListener implements View.OnClickListener {
	final ShopDialog owner;

    NeedMoreBonesClickListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissDialog(11);
        this.owner.showDialog(10);
    }
}
