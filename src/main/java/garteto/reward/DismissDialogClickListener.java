/*
 * Click listener for the OK button of the accepted-users dialog. It only dismisses the dialog it
 * was given.
 */
package garteto.reward;

import android.view.View;

import garteto.breed.GameDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final AcceptedUsersMessageTask owner;
    private final GameDialog dialog;

    DismissDialogClickListener(AcceptedUsersMessageTask acceptedUsersMessageTask, GameDialog gameDialog) {
        this.owner = acceptedUsersMessageTask;
        this.dialog = gameDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
