/*
 * Runnable posted to the UI thread after a bird purchase succeeds. When the user is level 7 or
 * higher and the preference still allows it, it shows dialog 8.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

class BuyBirdRefreshTask implements Runnable {
	final BuyBirdCallback owner;

    BuyBirdRefreshTask(BuyBirdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Exceptions from either manager are printed and otherwise ignored, so a failure here only
        // skips the dialog.
        try {
            if (UserDataManager.getInstance().userData.level >= 7) {
                if (GamePreferences.getInstance().shouldShowTooManyBirdTypesDialog()) {
                    this.owner.owner.owner.showDialog(8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
