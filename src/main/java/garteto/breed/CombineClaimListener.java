/*
 * Click callback for a recipe's claim button: when tapped, it hands the bonus it was built with to
 * the owning recipe's screen through claimBonus.
 */
package garteto.breed;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.model.Bonus;

class CombineClaimListener implements ClickableImageCallback {
	   final CombineRecipe combineRecipe;
		private final Bonus definition;
	   
	   CombineClaimListener(CombineRecipe combineRecipe, Bonus definition) {
	      this.combineRecipe = combineRecipe;
			this.definition = definition;
	   }

	   @Override
	   public void onClick(ClickableImage button) {
	      this.combineRecipe.screen.claimBonus(definition);
	   }
	}
