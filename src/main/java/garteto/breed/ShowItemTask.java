/*
 * Game-thread task that adds a newly bought item to the stage, using the pack atlas already cached
 * in GameScreen, and then lays out the items again.
 */
package garteto.breed;

import garteto.model.CageItem;
import garteto.screens.GameScreen;
import garteto.data.GameStage;

class ShowItemTask implements Runnable {
	final ItemResponseCallback owner;
	private final CageItem item;

	ShowItemTask(final ItemResponseCallback owner, CageItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		GameStage.instance.addItemFromDef(item, GameScreen.instance.packAtlases.get(item.packId), true);
		GameStage.instance.relayoutItems();
	}
}
