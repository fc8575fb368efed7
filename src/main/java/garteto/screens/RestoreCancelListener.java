/*
 * Treats cancelling the restore dialog like choosing New Game, calling
 * LoadingScreen.handleRegistrationCancel so login proceeds without a restore.
 */
package garteto.screens;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnCancelListener
{
    final RestoreDialogRunnable owner;
    
    RestoreCancelListener(final RestoreDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCancel(final DialogInterface dialog) {
        this.owner.owner.owner.handleRegistrationCancel();
    }
}
