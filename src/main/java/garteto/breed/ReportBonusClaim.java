/*
 * UI-thread task posted by RouletteGroup.claimBonus after the ingredients are deducted; it passes
 * the claimed bonus to InventoryManager.applyPurchase.
 */
package garteto.breed;

import garteto.model.Bonus;
import garteto.reward.InventoryManager;

class ReportBonusClaim implements Runnable {
	final RouletteGroup outer;
	private final Bonus bonus;
	
	
	ReportBonusClaim(RouletteGroup rouletteGroup, Bonus bonus)
	{
		super();
		this.outer = rouletteGroup;
		this.bonus = bonus;
	}


	@Override
	public void run() {
		InventoryManager.getInstance().applyPurchase(bonus);
	}

}
