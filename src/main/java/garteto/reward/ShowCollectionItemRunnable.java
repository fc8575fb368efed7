/*
 * Runnable that adds a granted item to the stage using its pack's atlas from packAtlases, then
 * lays out the stage items again.
 */
package garteto.reward;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.screens.GameScreen;

class ShowCollectionItemRunnable implements Runnable
{
    private final CageItem item;
    final ItemResponseHandler owner;
    
    ShowCollectionItemRunnable(final ItemResponseHandler pOwner, final CageItem item) {
        super();
        this.owner = pOwner;
        this.item = item;
    }
    
    @Override
    public void run() {
        // ItemResponseHandler posts this only when the pack is already in the cage's itemPaths,
        // which is where LoadAtlasRunnable stores the atlas.
        GameStage.instance.addItemFromDef(this.item, GameScreen.instance.packAtlases.get(this.item.packId), true);
        GameStage.instance.relayoutItems();
    }
}
