/*
 * Final step of loading a friend's cage, posted once its resources are downloaded: the GameScreen
 * loads the cage stored in FriendCagesSetRunnable.friendCage with its chestMoneyUsed value,
 * notifies readyCallback if one is set, and hides the loading dialog.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class FriendCagesLoadedRunnable implements Runnable
{
    final FriendCagesObserver owner;
    
    FriendCagesLoadedRunnable(final FriendCagesObserver owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.owner.owner.loadLevel(this.owner.owner.friendCage, this.owner.owner.friendCage.chestMoneyUsed);
            if (this.owner.owner.owner.readyCallback != null) {
                this.owner.owner.owner.readyCallback.onReady();
            }
            BirdlandGame.getInstance().activity.hideLoadingDialog();
        }
        catch (Exception e) {
            e.printStackTrace();
            if (this.owner.owner.friendCage != null) {
                BirdlandGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " \n " + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.error_friend_cage)) + ": " + this.owner.owner.friendCage.toString(), true);
            }
            else {
                BirdlandGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " \n " + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.error_friend_cages)), true);
            }
        }
    }
}
