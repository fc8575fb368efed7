/*
 * UI-thread task posted after a roulette win; it asks InventoryManager to reset and save the
 * inventory entry keyed by the won item id.
 */
package garteto.breed;

import garteto.reward.InventoryManager;

class ReportWin implements Runnable {
	final RouletteGroup outer;
	private final int itemIndex;
	
	
	ReportWin(RouletteGroup rouletteGroup, int itemIndex)
	{
		super();
		this.outer = rouletteGroup;
		this.itemIndex = itemIndex;
	}


	@Override
	public void run() {
		InventoryManager.getInstance().resetAndSaveItem(this.outer.itemSlots.get(this.itemIndex));
	}

}
