/*
 * OK handler for the notice shown when a tapped slot needs a higher level; it dismisses only that
 * popup, not the picker.
 */
package garteto.breed;

import android.view.View;

class DismissDialogListener
    implements View.OnClickListener
{

    final SlotPickerDialog dialog;
    private final GameDialog popup;

    DismissDialogListener(SlotPickerDialog owner, GameDialog gamedialog)
    {
        dialog = owner;
        popup = gamedialog;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
    }
}
