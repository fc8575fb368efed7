package garteto.breed;

import garteto.model.CageItem;
import garteto.screens.GameScreen;
import garteto.stage.GameStage;

class ShowItemTask implements Runnable {
	final ItemResponseCallback owner;
	private final CageItem item;

	ShowItemTask(final ItemResponseCallback owner, CageItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		GameStage.instance.addItemFromDef(item, GameScreen.instance.packAtlases.get(item.packName), true);
		GameStage.instance.relayoutItems();
	}
}
