/*
 * New Game button of the restore dialog: it calls LoadingScreen.handleRegistrationCancel so login
 * proceeds without restoring.
 */
package garteto.screens;

import android.view.View;

class NewGameClickListener implements View.OnClickListener
{
    final RestoreDialogRunnable owner;
    
    NewGameClickListener(final RestoreDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View v) {
        this.owner.owner.owner.handleRegistrationCancel();
    }
}
