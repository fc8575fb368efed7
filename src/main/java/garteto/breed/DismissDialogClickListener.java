/*
 * Click listener that dismisses the GameDialog passed at construction and does nothing else.
 */
package garteto.breed;

import android.view.View;

class DismissDialogClickListener
implements View.OnClickListener {
    final BreedDialog screen;
    private final GameDialog dialog;

    DismissDialogClickListener(BreedDialog breedDialog, GameDialog gameDialog) {
        this.screen = breedDialog;
        this.dialog = gameDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
