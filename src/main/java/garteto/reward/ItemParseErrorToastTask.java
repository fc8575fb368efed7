/*
 * Shows dialog kind 0; ItemResponseHandler2 posts it when the item JSON in the reward response
 * cannot be parsed.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ItemParseErrorToastTask implements Runnable {
    final ItemResponseHandler2 owner;

    ItemParseErrorToastTask(ItemResponseHandler2 itemResponseHandler2) {
        this.owner = itemResponseHandler2;
    }

    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
