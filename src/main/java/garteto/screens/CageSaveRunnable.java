/*
 * Adds the given CageItem to the single GameStage instance, using the entry
 * GameScreen.instance.packAtlases holds for the item's packId, then relayouts the stage's items so
 * the new one is placed.
 */
package garteto.screens;

import garteto.model.CageItem;
import garteto.data.GameStage;

class CageSaveRunnable implements Runnable
{
    private final CageItem cage;
    final GameScreen owner;
    
    CageSaveRunnable(final GameScreen owner, final CageItem cage) {
        this.owner = owner;
        this.cage = cage;
    }
    
    @Override
    public void run() {
        GameStage.instance.addItemFromDef(this.cage, GameScreen.instance.packAtlases.get(this.cage.packId), true);
        GameStage.instance.relayoutItems();
    }
}
