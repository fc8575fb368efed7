/*
 * Applies the player's own cage when its resources were already loaded: GameScreen.loadLevel
 * builds it with its chestMoneyUsed, readyCallback is notified if set, and the loading dialog is
 * hidden. Any exception is printed and shown in an error dialog with the stack trace, the
 * localized user-cage message and the cage's text form.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class UserCageApplyRunnable implements Runnable
{
    final UserCageSetRunnable owner;
    
    UserCageApplyRunnable(final UserCageSetRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.owner.loadLevel(this.owner.userCage, this.owner.userCage.chestMoneyUsed);
            if (this.owner.owner.readyCallback != null) {
                this.owner.owner.readyCallback.onReady();
            }
            BirdlandGame.getInstance().activity.hideLoadingDialog();
        }
        catch (Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " \n " + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.error_user_cage)) + ": " + this.owner.userCage.toString(), true);
        }
    }
}
