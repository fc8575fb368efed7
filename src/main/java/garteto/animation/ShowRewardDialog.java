/*
 * Runnable that opens a CollectibleDialog for the breed of the item's collection and shows it.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.breed.CollectibleDialog;
import garteto.model.LevelReward;
import garteto.reward.BreedDataManager;

class ShowRewardDialog implements Runnable {

    ItemImage item;
    final DelayedStart starter;

    ShowRewardDialog(DelayedStart delayedstart) {
        starter = delayedstart;
        item = delayedstart.item;
    }


    @Override
    public void run() {
        CollectibleDialog dialog = new CollectibleDialog(BirdlandGame.getInstance().activity);
        // The collection id is taken from the first itemMap entry. The breed data for it must be a
        // LevelReward, or the cast throws.
        dialog.setCollectible((LevelReward) BreedDataManager.getInstance().getBreedData().get(item.itemMap.valueAt(0).collectionId));
        dialog.show();
    }
}
