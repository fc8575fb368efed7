/*
 * Adds an item reward whose pack atlas is already loaded. It looks up the atlas in
 * GameScreen.packAtlases by the item's packId, adds and re-lays out the item, then shows the
 * reward toast.
 */
package garteto.reward;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.screens.GameScreen;

class GrantItemTask implements Runnable {
    final ItemResponseHandler2 owner;
    private final CageItem item;

    GrantItemTask(ItemResponseHandler2 itemResponseHandler2, CageItem cageItem) {
        this.owner = itemResponseHandler2;
        this.item = cageItem;
    }

    public void run() {
        GameStage.instance.addItemFromDef(this.item, GameScreen.instance.packAtlases.get(this.item.packId), true);
        GameStage.instance.relayoutItems();
        this.owner.owner.showToast("You got " + this.item.name + " as a reward");
    }
}
