/*
 * Game-thread step for an item whose pack path is already registered in the cage. It adds the item
 * to the stage with that pack's atlas from packAtlases, then relayouts all items.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.screens.GameScreen;

class ShowItemRunnable
  implements Runnable
{
  private final CageItem item;

  ShowItemRunnable(CageItem item)
  {
    this.item = item;
  }

  @Override
  public void run() {
    GameStage.instance.addItemFromDef(this.item, GameScreen.instance.packAtlases.get(this.item.packId), true);
    GameStage.instance.relayoutItems();
  }
}
