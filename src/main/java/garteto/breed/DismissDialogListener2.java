/*
 * Click listener that closes the dialog it was built with; ShowChoiceDialogTask attaches it to the
 * cancel button.
 */
package garteto.breed;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    private final GameDialog dialog;
    final ShowChoiceDialogTask owner;
    
    DismissDialogListener2(ShowChoiceDialogTask owner, GameDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
	dialog.dismiss();
    }
}
