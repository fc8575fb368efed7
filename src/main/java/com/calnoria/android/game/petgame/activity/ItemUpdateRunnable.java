/*
 * Game-thread task that places an already-bought cage item. It uses the atlas found in
 * GameScreen's packAtlases under the item's packId and loads no atlas itself.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.screens.GameScreen;

class ItemUpdateRunnable implements Runnable {

    private final CageItem item;
    final ItemResponseCallback response;

    ItemUpdateRunnable(ItemResponseCallback response, CageItem item) {
        this.response = response;
        this.item = item;
    }

    @Override
    public void run() {
        GameStage.instance.placeItemFromDef(item, GameScreen.instance.packAtlases.get(item.packId), true);
    }
}
