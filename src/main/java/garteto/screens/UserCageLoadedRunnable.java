/*
 * Performs the same final step as UserCageApplyRunnable, but only after UserCageObserver reports
 * that the cage's resources finished downloading. It loads the level from userCage and its
 * chestMoneyUsed, notifies readyCallback if set and hides the loading dialog. Any exception is
 * printed and reported in an error dialog that includes the stack trace and the cage.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class UserCageLoadedRunnable implements Runnable
{
    final UserCageObserver owner;
    
    UserCageLoadedRunnable(final UserCageObserver owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.owner.owner.loadLevel(this.owner.owner.userCage, this.owner.owner.userCage.chestMoneyUsed);
            if (this.owner.owner.owner.readyCallback != null) {
                this.owner.owner.owner.readyCallback.onReady();
            }
            BirdlandGame.getInstance().activity.hideLoadingDialog();
        }
        catch (Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " \n " + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.error_user_cage)) + ": " + this.owner.owner.userCage.toString(), true);
        }
    }
}
