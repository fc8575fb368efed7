/*
 * Shows a toast with the breeding rarity message, filled with the gender name for the stored index
 * and the pet's species name. The species is parsed from the pet's data as an integer and used as
 * an index into the config species list, so a non-numeric or out-of-range value throws.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.animation.PetActor;
import garteto.model.Bird2;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;

class ShowRarityToastTask implements Runnable {
    private final int index;
    private final PetActor pet;
    final BirdDialog owner;
    
    ShowRarityToastTask(BirdDialog owner, int index, PetActor pet) {
        super();
        this.owner = owner;
        this.index = index;
        this.pet = pet;
    }

    /**
     * A duration of 0 equals Toast.LENGTH_SHORT.
     */
    public void run() {
	AppUtils.showToast(BirdlandGame.getInstance().activity.getApplicationContext(),
			String.format(
		BirdlandGame
			.getInstance().activity.getResources().getString(
				R.string.toast_breeding_rarity),
		Bird2.genderName(this.index),
		UserDataManager.getInstance().userData.config.species
			.get(Integer.parseInt(this.pet.data.species))), 0);
    }
}
