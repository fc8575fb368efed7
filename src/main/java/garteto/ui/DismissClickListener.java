/*
 * Click listener that only dismisses the dialog it was built with; the rate dialog uses it for its
 * decline button.
 */
package garteto.ui;

import android.view.View;

import garteto.breed.GameDialog;

class DismissClickListener implements View.OnClickListener {

    private final GameDialog dialog;

    DismissClickListener(GameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
