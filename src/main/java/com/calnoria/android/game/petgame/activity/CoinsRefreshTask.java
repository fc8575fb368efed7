/*
 * Runnable that reloads the shared user data into the shop's profile field. It then writes the
 * coin and feather counts into their two labels.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.R;
import android.widget.TextView;

import garteto.reward.UserDataManager;

class CoinsRefreshTask implements Runnable {
	final ShopDialog owner;

    CoinsRefreshTask(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // This replaces the shop's profile reference, so later price and level checks see the
            // refreshed values. Any exception stops the update silently.
            this.owner.profile = UserDataManager.getInstance().userData;
            ((TextView) this.owner.findViewById(R.id.coinText)).setText("" + this.owner.profile.coins);
            ((TextView) this.owner.findViewById(R.id.featherText)).setText("" + this.owner.profile.feathers);
        } catch (Exception e) {
        }
    }
}
