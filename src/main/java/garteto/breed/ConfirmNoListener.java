/*
 * Cancel handler for the spend confirmation: it only dismisses the dialog, so nothing is spent and
 * the offer dialog stays hidden.
 */
package garteto.breed;

import android.view.View;

class ConfirmNoListener implements View.OnClickListener {
    final ConfirmDialogTask owner;
    private final GameDialog dialog;

    ConfirmNoListener(ConfirmDialogTask confirmDialogTask, GameDialog dialog2) {
        this.owner = confirmDialogTask;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
