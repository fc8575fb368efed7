package garteto.screens;

import com.calnoria.android.game.petgame.PetGame;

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
            this.owner.owner.setupLevel(this.owner.userCage, this.owner.userCage.chestMoneyUsed);
            if (this.owner.owner.readyCallback != null) {
                this.owner.owner.readyCallback.onReady();
            }
            PetGame.getInstance().activity.hideLoadingDialog();
        }
        catch (Exception e) {
            e.printStackTrace();
            PetGame.getInstance().showErrorDialogAsync(3, String.valueOf(AppUtils.getStackTraceText(e)) + " \n " + String.format(PetGame.getInstance().activity.getResources().getString(2131100425)) + ": " + this.owner.userCage.toString(), true);
        }
    }
}
