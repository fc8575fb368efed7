/*
 * Places an item whose pack atlas is already registered, taking the atlas from packAtlases by the
 * item's packId, then re-lays out the stage's items.
 */
package garteto.reward;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.screens.GameScreen;

class ShowItemTask implements Runnable
{
    private final CageItem item;
    
    ShowItemTask(final CageItem item) {
        this.item = item;
    }
    
    @Override
    public void run() {
        GameStage.instance.addItemFromDef(this.item, GameScreen.instance.packAtlases.get(this.item.packId), true);
        GameStage.instance.relayoutItems();
    }
}
