/*
 * Game-thread task that finishes an item move. It updates the item's actor, moves its data to the
 * target cage, drops it from the stage and reports new counts to GoalManager.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.DraggableActor;
import garteto.data.GameStage;
import garteto.model.Cage;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class TransferPetTask implements Runnable
{
    final TransferPetCallback outer;
    private final String targetPetId;
    
    TransferPetTask(final TransferPetCallback callback, final String targetPetId) {
        this.outer = callback;
        this.targetPetId = targetPetId;
    }
    
    @Override
    public void run()  {
        BirdlandGame.getInstance().activity.hideProgress();
         // Found by the dialog's sourcePetId, which dismiss clears; that is why dismiss comes
         // last, after every use. If no actor matches, nothing changes and the dialog stays open.
         DraggableActor pet = GameStage.instance.findItemById(this.outer.outer.sourcePetId);
        // Food, standable and birdhouse items get onChildrenChanged before they leave the stage.
        if (GameStage.instance != null && pet != null && (pet.data.food || pet.data.standable || pet.data.birdhouse)) {
            pet.onChildrenChanged();
        }
        if (pet != null) {
            // Bubbler and grammophon items are released before removal.
            if (pet.data.bubbler || pet.data.grammophon) {
                pet.onRelease();
            }
             // The target cage must be found, or addItem fails on null. The data joins it, then
             // the actor and data leave the stage's current cage.
             Cage newCage = UserDataManager.getInstance().userData.getCageById(this.targetPetId);
            newCage.addItem(pet.data);
            GameStage.instance.removeItem(pet);
            GameStage.instance.cageInfo.items.remove(pet.data);
             Cage oldCage = UserDataManager.getInstance().getSelectedCage();
            final int itemId = Integer.parseInt(pet.data.itemId);
            final int itemCount = oldCage.countItemsOfType(itemId);
            final int itemCountTotal = oldCage.getItemCount();
            // Counts are read after the move, and cage numbers are one-based. Moving item 7 from
            // index 0 to index 2 posts type 2 with the count of item 7 and type 12 with the total:
            // first for cage 1, then for cage 3.
            GoalManager.getInstance().postProgressEvent(2, itemCount, itemId, oldCage.index + 1, null);
            GoalManager.getInstance().postProgressEvent(12, itemCountTotal, oldCage.index + 1, -1, null);
            final int itemCountNew = newCage.countItemsOfType(itemId);
            final int itemCountTotalNew = newCage.getItemCount();
            GoalManager.getInstance().postProgressEvent(2, itemCountNew, itemId, newCage.index + 1, null);
            GoalManager.getInstance().postProgressEvent(12, itemCountTotalNew, newCage.index + 1, -1, null);
            this.outer.outer.dismiss();
        }
    }
}
