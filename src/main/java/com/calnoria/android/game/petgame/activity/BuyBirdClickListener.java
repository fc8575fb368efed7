/*
 * Click handler for the bird purchase input dialog. It reads the amount, closes dialog 2 and shows
 * progress. It then sends the buy request with the entered name, and BuyBirdCallback handles the
 * reply.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.R;
import android.view.View;
import android.widget.EditText;

import garteto.birdland.BirdlandApi;
import garteto.model.Bird;
import garteto.breed.InputDialog;
import garteto.ui.Paths;

class BuyBirdClickListener implements View.OnClickListener {
	private final Bird bird;
    private final InputDialog dialog;
	final ShopDialog owner;

    BuyBirdClickListener(ShopDialog owner, InputDialog dialog, Bird bird) {
        this.owner = owner;
        this.dialog = dialog;
        this.bird = bird;
    }

    @Override
    public void onClick(View view) {
        // The amount is read before the dialog is dismissed. The name field is read afterwards
        // from the same dialog's view.
        int count = this.dialog.getAmount();
        owner.dismissDialog(2);
        owner.showProgress();
        BirdlandApi.buyParrot(owner.profile.userId, this.bird.getId(),
                ((EditText) this.dialog.findViewById(R.id.inputName)).getText().toString(), count,
                2, Paths.size, Paths.animQuality, "0", new BuyBirdCallback(this));
    }
}
