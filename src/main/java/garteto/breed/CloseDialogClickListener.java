/*
 * Click listener that dismisses the GameDialog it was built with; the click does not touch the
 * BreedDialog it also holds.
 */
package garteto.breed;

import android.view.View;

class CloseDialogClickListener
implements View.OnClickListener {
    final BreedDialog screen;
    private final GameDialog dialog;

    CloseDialogClickListener(BreedDialog breedDialog, GameDialog gameDialog) {
        this.screen = breedDialog;
        this.dialog = gameDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
